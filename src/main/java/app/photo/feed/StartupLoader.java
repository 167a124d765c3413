package app.photo.feed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvonia.tujanena.MainActivity;

/**
 * Checks the connection when the main screen starts and tells the user when there is none.
 */
public class StartupLoader {
    public final Activity activity;

    public StartupLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * connected holds the flag given until the check off the main thread answers.
     */
    public class LoadTask extends AsyncTask<Void, Void, Boolean> {
        public boolean connected;

        public LoadTask(boolean connected) {
            this.connected = connected;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // This call runs on a background thread.
            return MainActivity.isNetworkAvailable(activity);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, where the toast can be shown; a cancelled task never gets
            // here and keeps the given flag.
            connected = result;
            if (!connected) {
                Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
