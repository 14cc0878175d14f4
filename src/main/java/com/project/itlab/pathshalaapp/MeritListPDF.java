/*
 * Shows a school's merit list in an embedded WebView, built from search values passed in the
 * starting Intent, and can save a PDF of it to external storage and hand it to a viewer app.
 * onCreate reads the extras, swaps blank ones for the text "null", and loads one query URL. The
 * activity shares a "savedpage" preferences file with the PIN screens. A broadcast receiver sets
 * "saved" to "1" when system dialogs close, onStart opens PinLoginSquare1 whenever that flag is
 * "1", and the back arrow and back key reset it. downloadPDF writes the file on a background
 * AsyncTask whose completion calls viewPDF.
 */
package com.project.itlab.pathshalaapp;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MeritListPDF extends AppCompatActivity {
    String grp,sec,roll,school;
    WebView webView;
    ProgressBar progressBar;
    private EditText demo;
    String merit_type,merit,odd_even,order,limit,sft;
    int counter;
    String savedpage;
    String exm_cls_id,token;

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permits every operation under the calling thread's StrictMode policy, so disk or network
        // work on the UI thread is not flagged by it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_merit_list_pdf);
        final Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");
        demo= (EditText) findViewById(R.id.demo);

        token= getIntent().getStringExtra("token");
        exm_cls_id=getIntent().getStringExtra("exam_class_id");
        // Each extra read here must be present: getStringExtra gives null for a missing key, and
        // equals would then throw. A blank value becomes the literal word "null", so a blank
        // section yields section_code=null in the URL rather than section_code=.
        if(exm_cls_id.equals("")) exm_cls_id="null";
        school=getIntent().getStringExtra("school");
        sec=getIntent().getStringExtra("section_code");
        if(sec.equals("")) sec="null";
        grp=getIntent().getStringExtra("group_code");
        if(grp.equals("")) grp="null";
        roll=getIntent().getStringExtra("roll_number");
        if(roll.equals("")) roll="null";
        merit_type=getIntent().getStringExtra("merit_type");
        if(merit_type.equals("")) merit_type="null";
        merit=getIntent().getStringExtra("merit");
        if(merit.equals("")) merit="null";
        odd_even=getIntent().getStringExtra("odd_even");
        if(odd_even.equals("")) odd_even="null";
        order=getIntent().getStringExtra("order");
        if(order.equals("")) order="null";
        limit=getIntent().getStringExtra("limit");
        if(limit.equals("")) limit="null";

        webView=(WebView) findViewById(R.id.webView);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);

        TextView title= (TextView) findViewById(R.id.toolbar_title);
        title.setText(school);

        TextView backing=(TextView) findViewById(R.id.backing);
        backing.setTypeface(font);

        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before finish keeps a later onStart from sending the user to
                // the PIN screen.
                SharedPreferences pref = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("page", false);
                edit.putString("saved","");
                edit.commit();
                finish();
            }
        });

        // Mark the page as saved when system dialogs close (e.g. home pressed), so the PIN screen is shown on return
        IntentFilter filter;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {


                    SharedPreferences pref = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("page", true);
                    edit.putString("saved","1");
                    edit.commit();
                }
            }
        };
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver(mReceiver, filter);


        webView=(WebView)findViewById(R.id.webView);
        // WebViewClientDemo keeps link clicks inside this WebView and drives the progress bar;
        // WebChromeClientDemo ignores progress updates.
        webView.setWebViewClient(new WebViewClientDemo());
        webView.setWebChromeClient(new WebChromeClientDemo());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Starts the page at 100 percent scale; zoom stays available through the built-in controls
        // enabled above.
        webView.setInitialScale(100);

        // Values are concatenated without URL encoding, so each must already be query-safe to
        // reach the server unchanged.
        webView.loadUrl("https://203.0.113.10/pathshala_2011_app/result/show_merit_list?token="+token+"&exam_class_id="+exm_cls_id+"&section_code="+sec+"&group_code="+grp+"&roll_number="+roll+"&limit="+limit+"&order="+order+"&odd_even="+odd_even+"&merit="+merit+"&merit_type="+merit_type);
        // The same URL is written into the demo field so it can be read on screen.
        demo.setText("https://203.0.113.10/pathshala_2011_app/result/show_merit_list?token="+token+"&exam_class_id="+exm_cls_id+"&section_code="+sec+"&group_code="+grp+"&roll_number="+roll+"&limit="+limit+"&order="+order+"&odd_even="+odd_even+"&merit="+merit+"&merit_type="+merit_type);
    }
    public void downloadPDF(){
        // Sends only token, exam class, section, group and roll, not the limit, order or merit
        // filters. The file name comes from roll: roll 12 gives "Roll 12 Transcript.pdf", which
        // must match the name viewPDF opens.
        new DownloadFile().execute("https://203.0.113.10/pathshala_2011_app/result/show_merit_list?token="+token+"&exam_class_id="+exm_cls_id+"&section_code="+sec+"&group_code="+grp+"&roll_number="+roll, "Roll "+roll+" Transcript.pdf");
    }
    public void viewPDF(){
        // Must resolve to the same folder and file name that DownloadFile writes.
        File file = new File(Environment
                .getExternalStorageDirectory() + "/Pathshala Transcript/Roll "+ roll+" Transcript.pdf");
        Uri path = Uri.fromFile(file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        // NO_HISTORY keeps the viewer activity off the back stack once the user leaves it.
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try{
            startActivity(pdfIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(MeritListPDF.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Takes two arguments: the URL at index 0 and the file name at index 1. doInBackground runs
     * off the UI thread, and onPostExecute runs back on it. Download errors are only printed, so
     * viewPDF is still called afterwards.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Pathshala Transcript");
            // mkdir creates one level and returns false if the folder already exists; the result
            // is not checked.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                // createNewFile leaves an existing file in place; the FileOutputStream in
                // downloadFile truncates it before writing.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            viewPDF();
        }
    }
    public static class FileDownloader {
        /**
         * Read buffer size: 1024 × 1024 = 1,048,576 bytes.
         */
        private static final int  MEGABYTE = 1024 * 1024;

        /**
         * Copies the HTTP response body into the given File, overwriting its contents. Every
         * failure is caught and printed, so callers get no signal of an error.
         */
        public static void downloadFile(String fileUrl, File directory){
            try {

                URL url = new URL(fileUrl);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(directory);
                int totalSize = urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, ending the loop. Each pass writes only the
                // bytes actually read, since a body may arrive in several reads smaller than the
                // buffer.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first; only when no history is left does the activity
        // close and the PIN flag get cleared.
        if(webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        SharedPreferences pref = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("page", false);
        edit.putString("saved","");
        edit.commit();
    }
    @Override
    public void onStart(){
        super.onStart();
        counter++;
        SharedPreferences pref = getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing key counts as "0". Only "1", set by the receiver above, opens PinLoginSquare1
        // on top of this screen. The check runs on every start, including the first.
        if(pref.contains("saved")){
            this.savedpage= pref.getString("saved","");
        }
        if(!pref.contains("saved")){
            this.savedpage= "0";
        }
        if(savedpage.equals("1")){
            startActivity(new Intent(getBaseContext(), PinLoginSquare1.class));
        }

    }
    @Override
    public void onPause(){
        super.onPause();
        counter--;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
    private class WebViewClientDemo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested link in this same WebView; returning true tells it the app has
            // handled the navigation.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden when a page finishes and shown again in onPageStarted, so the bar tracks each
            // navigation.
            progressBar.setVisibility( View.GONE );
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility( View.VISIBLE );
        }
    }
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    }
}
