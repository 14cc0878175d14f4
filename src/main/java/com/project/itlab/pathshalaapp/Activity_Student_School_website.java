package com.project.itlab.pathshalaapp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Student_School_website extends AppCompatActivity {
    ProgressBar progressBar;
    WebView webView;
    private ImageView toolbar_back;
    private String school_url;


    private String exam_id =  "";
    private String current_status_info_id =  "";
    private String student_name =  "";
    private String class_name =  "";
    private String section_name =  "";
    private String shift_name =  "";
    private String roll_number =  "";
    private String img_src =  "";
    private String school_id =  "";
    private String student_registration_code =  "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__student__school_website);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //get student login shared preference data
        SharedPreferences login_sp = getSharedPreferences("studentdata", MODE_PRIVATE);

        if (login_sp.contains("current_status_info_id")) {
            current_status_info_id = login_sp.getString("current_status_info_id", "");
        }
        if (login_sp.contains("student_name")) {
            student_name = login_sp.getString("student_name", "");
        }
        if (login_sp.contains("class_name")) {
            class_name = login_sp.getString("class_name", "");
        }
        if (login_sp.contains("section_name")) {
            section_name = login_sp.getString("section_name", "");
        }
        if (login_sp.contains("shift_name")) {
            shift_name = login_sp.getString("shift_name", "");
        }
        if (login_sp.contains("roll_number")) {
            roll_number = login_sp.getString("roll_number", "");
        }
        if (login_sp.contains("img_src")) {
            img_src = login_sp.getString("img_src", "");
        }
        if (login_sp.contains("school_id")) {
            school_id = login_sp.getString("school_id", "");
        }
        if (login_sp.contains("student_registration_code")) {
            student_registration_code = login_sp.getString("student_registration_code", "");
        }

        school_url = "http://"+getIntent().getStringExtra("website");

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        toolbar_back    = findViewById(R.id.toolbar_back);

        TextView school_name = findViewById(R.id.school_name);
        // Shows the name the home screen read from its own header when the tile was tapped.
        school_name.setText(getIntent().getStringExtra("school_name"));

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves directly, unlike the system back key, which first walks back through the
                // page history.
                finish();
            }
        });



        webView.setWebViewClient(new WebViewClientDemo());
        webView.setWebChromeClient(new WebChromeClientDemo());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(school_url);
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while the WebView has history; only on the first loaded page does
        // back close the screen.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    private class WebViewClientDemo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden once the page finishes and shown again by onPageStarted on the next load, so
            // the bar is an on/off indicator, not a percentage.
            progressBar.setVisibility(View.GONE); // HIDE

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE); // Show
        }
    }
}
