package com.project.itlab.pathshalaapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a class's video that is not on YouTube (a facebook link), given as the extra "url", in a
 * WebView with JavaScript on.
 */
public class R_activity_video_player_webview extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can release the same view.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_video_player_webview);

        webView = findViewById(R.id.webView);
        // A WebView starts with JavaScript off, and the video pages play through their own
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // keep the page and its links inside this screen
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // stops the video when the screen is closed
        webView.destroy();
        super.onDestroy();
    }
}
