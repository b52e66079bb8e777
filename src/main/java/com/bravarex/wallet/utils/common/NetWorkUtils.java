/*
 * Reports whether an active network is connected and gives the current Wi-Fi connection details.
 * Both read Android system services.
 */
package com.bravarex.wallet.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

// Network state: connectivity and the current Wi-Fi connection.
public class NetWorkUtils {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // There is no active network in airplane mode or when nothing is connected, and that case
        // gives false.
        return info != null && info.isConnected();
    }

    public static WifiInfo getWifiInfo(Context context) {
        // The WifiManager is taken through the application context. The context passed in must not
        // be null here, and a missing service returns null.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
