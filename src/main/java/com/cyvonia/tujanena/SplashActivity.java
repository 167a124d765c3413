/*
 * Shows the splash layout in immersive mode with the navigation bar hidden, then starts one Volley
 * JSON request whose response and error go to SplashConfigListener and SplashErrorListener, each
 * given this activity.
 */
package com.cyvonia.tujanena;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.feed.SplashConfigListener;
import app.feed.SplashErrorListener;

public class SplashActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        setContentView(R.layout.activity_splash);

        // Passing a null request body to this JsonObjectRequest constructor makes Volley send a
        // GET.
        final String url = "https://backend.example/dpstatus/api/get_privacy_policy";
        Volley.newRequestQueue(this).add(new JsonObjectRequest(url, null,
                new SplashConfigListener(this), new SplashErrorListener(this)));

    }
}
