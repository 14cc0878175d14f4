package com.project.itlab.pathshalaapp;

import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Sends a GET with the Apache client off the UI thread (attendance submitted or sent again); onPostExecute, back on
 * the UI thread, gets the request's failure, or null once it is sent.
 */
abstract class BackgroundGet extends AsyncTask<Void, Void, Exception> {
    private final HttpClient client;
    private final String url;

    /**
     * The caller supplies the client and the full URL with its query.
     */
    BackgroundGet(HttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        try {
            client.execute(new HttpGet(url), new BasicResponseHandler());
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
