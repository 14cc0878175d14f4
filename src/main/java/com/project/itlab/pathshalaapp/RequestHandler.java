/*
 * Performs a blocking HTTP GET and returns the whole response body as text. Callers must therefore
 * run it off the main thread, as the background tasks in ResultStatistics do.
 */
package com.project.itlab.pathshalaapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestHandler {

    // GET the url and return the body, or "" when the request fails
    public String sendGetRequest(String requestURL) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(requestURL).openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String s;
            while ((s = bufferedReader.readLine()) != null) {
                // Every line, the last one included, gets a trailing newline, because readLine
                // strips line endings.
                sb.append(s + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }
}
