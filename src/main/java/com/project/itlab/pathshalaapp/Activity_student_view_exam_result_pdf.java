/*
 * Shows one exam result card for the signed-in student inside a WebView by loading a hosted
 * document-viewer URL that wraps the server's result-card path. The path segments come from two
 * places: school_id and current_status_info_id from the "studentdata" preferences, and exam_id
 * from the launching Intent, which also supplies the displayed school name. The share button sends
 * that same viewer URL as plain text through a chooser. The inner WebViewClient keeps link
 * navigation inside the WebView and shows or hides the progress bar as each page starts and
 * finishes.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_student_view_exam_result_pdf extends AppCompatActivity {

    /**
     * exam_id and current_status_info_id are the last two segments of the result-card path, after
     * school_id.
     */
    private String exam_id="",current_status_info_id="";

    private String student_name="", class_name="", section_name="", shift_name="", roll_number="", img_src="" ;
    private String school_id="";
    private String  student_registration_code ="";

    ProgressBar progressBar;
    WebView webView;

    private ImageView toolbar_back,share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_view_exam_result_pdf);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Each key is read only when present, so a missing key leaves its field at the
        // empty-string default.
        SharedPreferences prefs = getSharedPreferences("studentdata", MODE_PRIVATE);
        if (prefs.contains("current_status_info_id")){
            current_status_info_id = prefs.getString("current_status_info_id", "");
        }
        if (prefs.contains("student_name")){
            student_name = prefs.getString("student_name", "");
        }
        if (prefs.contains("class_name")){
            class_name = prefs.getString("class_name", "");
        }
        if (prefs.contains("section_name")){
            section_name = prefs.getString("section_name", "");
        }
        if (prefs.contains("shift_name")){
            shift_name = prefs.getString("shift_name", "");
        }
        if (prefs.contains("roll_number")){
            roll_number = prefs.getString("roll_number", "");
        }
        if (prefs.contains("img_src")){
            img_src = prefs.getString("img_src", "");
        }
        if (prefs.contains("school_id")){
            school_id = prefs.getString("school_id", "");
        }
        if (prefs.contains("student_registration_code")){
            student_registration_code = prefs.getString("student_registration_code", "");
        }

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and string concatenation then puts
        // the text "null" into the URL path.
        exam_id = intent.getStringExtra("exam_id");

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        toolbar_back = findViewById(R.id.toolbar_back);
        share = findViewById(R.id.share);

        TextView school_name = findViewById(R.id.school_name);
        // The school name shown in the toolbar comes from the Intent, not from the stored
        // preferences.
        school_name.setText(intent.getStringExtra("school_name"));

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both clients are attached before loadUrl, so the first page load already fires the start
        // and finish callbacks that drive the progress bar.
        webView.setWebViewClient(new WebViewClientDemo());
        webView.setWebChromeClient(new WebChromeClientDemo());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The initial scale is a percentage, so 100 opens the page unscaled while the zoom
        // settings above still let the user pinch to zoom.
        webView.setInitialScale(100);

        // With school_id "5", exam_id "12" and current_status_info_id "300", the inner URL ends in
        // result_card_print/5/12/300 and is passed unencoded as the viewer's url parameter.
        webView.loadUrl("https://docs.google.com/viewer?url=https://203.0.113.10/pathshala_2011_app/exam/result_card_print/"+
                        school_id+"/"+exam_id+"/"+current_status_info_id);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Rebuilt from the same fields as the loaded page, so the recipient gets the
                // viewer link rather than a file.
                String url = "https://docs.google.com/viewer?url=https://203.0.113.10/pathshala_2011_app/exam/result_card_print/"+
                        school_id+"/"+exam_id+"/"+current_status_info_id;

                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Examination Result - Pathshala -");

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);

                startActivity(Intent.createChooser(shareIntent, "Share your result"));
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    private class WebViewClientDemo extends WebViewClient
    {
        /**
         * Loading the URL in the same view and returning true keeps every followed link inside
         * this WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {

            super.onPageFinished(view, url);
            // Runs once per finished page, including each redirect, so the bar hides after every
            // load.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Makes the bar visible again whenever a new page or redirect starts loading.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress percentages are ignored; the bar only toggles between visible and gone in the
     * WebViewClient.
     */
    private class WebChromeClientDemo extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
        }
    }

}
