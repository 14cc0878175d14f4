/*
 * Reports whether the device has a connected active network, returning false when either the
 * connectivity service or the active network is missing.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class INTERNET_CheckNetwork {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
