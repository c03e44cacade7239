/*
 * Reports whether the device has an active network that is connected, using the connectivity
 * system service.
 */
package com.zaldaza.cristrmus.my_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppHelper {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so the result is false.
        return ni != null && ni.isConnected();
    }
}
