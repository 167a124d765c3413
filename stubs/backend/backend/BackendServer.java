// Stand-in for the app's backend server, which can't be had here. It listens on loopback only
// (127.0.0.1, a free port) and answers the config, post-list and picture requests from files in a
// data folder (System property backend.data, default stubs/backend/data). routeExampleHosts()
// sends the app's *.example URLs to it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    private BackendServer() {}

    /** Starts the server once per JVM (state kept in System property backend.port); returns its port. */
    public static int start() {
        synchronized (System.getProperties()) {
            String known = System.getProperty("backend.port");
            if (known != null) return Integer.parseInt(known);
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread t = new Thread(task, "backend-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                int port = server.getAddress().getPort();
                System.setProperty("backend.port", String.valueOf(port));
                return port;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = answer(ex.getRequestURI().getPath());
        } catch (Exception e) {
            r = new Reply(500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type());
            // -1 means "no body" and still sends Content-length: 0 (0 would mean chunked).
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            if (r.body().length > 0) ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    private static Reply answer(String path) throws Exception {
        Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
        if (path == null) path = "/";
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String last = path.substring(path.lastIndexOf('/') + 1);

        if (path.endsWith("/get_privacy_policy")) {
            Path settings = data.resolve("settings.json");
            if (!Files.isRegularFile(settings)) return notFound();
            return new Reply(200, "application/json; charset=utf-8", Files.readAllBytes(settings));
        }
        if (path.contains("/upload/") || path.contains("/uploads/")) return picture(data, path);
        String wanted = switch (last) { // content_type to keep; "*" keeps every post
            case "get_text_posts" -> "Text";
            case "get_image_posts" -> "Image";
            case "get_all_posts", "get_all_trend_posts" -> "*";
            default -> null;
        };
        if (wanted == null) return notFound();
        Path postsFile = data.resolve("posts.json");
        if (!Files.isRegularFile(postsFile)) return notFound();
        JSONArray all = new JSONArray(new String(Files.readAllBytes(postsFile), StandardCharsets.UTF_8));
        JSONArray posts = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            Object post = all.get(i);
            if (wanted.equals("*") || (post instanceof JSONObject
                    && wanted.equals(((JSONObject) post).optString("content_type", null)))) {
                posts.put(post);
            }
        }
        JSONObject out = new JSONObject().put("status", "ok").put("count", posts.length()).put("posts", posts);
        return new Reply(200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply picture(Path data, String path) throws IOException {
        String marker = path.contains("/uploads/") ? "/uploads/" : "/upload/";
        String name = path.substring(path.lastIndexOf(marker) + marker.length());
        Path dir = data.resolve("uploads").toAbsolutePath().normalize();
        Path file = dir.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(dir) || !Files.isRegularFile(file)) return notFound();
        String type = name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    private record Reply(int code, String type, byte[] body) {}

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Once per JVM: http/https URLs whose host ends in ".example" go to this server (port read at connection time). */
    public static void routeExampleHosts() {
        synchronized (System.getProperties()) {
            if (System.getProperty("backend.routed") != null) return;
            try {
                // Made before the factory is installed, so they hold the JDK's own handlers;
                // new URL(ctx, spec) with the same protocol reuses the context's handler.
                URL httpCtx = new URL("http://localhost/");
                URL httpsCtx = new URL("https://localhost/");
                URL.setURLStreamHandlerFactory(protocol -> "http".equalsIgnoreCase(protocol) ? new Router(httpCtx, httpCtx)
                        : "https".equalsIgnoreCase(protocol) ? new Router(httpsCtx, httpCtx) : null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (Error alreadySet) {
                // A factory is already installed in this JVM; it can only be set once.
            }
            System.setProperty("backend.routed", "true");
        }
    }

    private static final class Router extends URLStreamHandler {
        private final URL ownCtx, httpCtx;

        Router(URL ownCtx, URL httpCtx) { this.ownCtx = ownCtx; this.httpCtx = httpCtx; }

        @Override protected URLConnection openConnection(URL u) throws IOException {
            URL local = local(u);
            return local != null ? local.openConnection(Proxy.NO_PROXY) : new URL(ownCtx, u.toString()).openConnection();
        }

        @Override protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            URL local = local(u);
            return local != null ? local.openConnection(Proxy.NO_PROXY) : new URL(ownCtx, u.toString()).openConnection(proxy);
        }

        private URL local(URL u) throws IOException {
            String host = u.getHost();
            if (host == null || !host.toLowerCase(Locale.ROOT).endsWith(".example")) return null;
            String port = System.getProperty("backend.port");
            if (port == null) throw new IOException("backend server not started (no backend.port)");
            return new URL(httpCtx, "http://127.0.0.1:" + port + u.getFile());
        }
    }
}
