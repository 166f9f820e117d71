/*
 * One stateless lookup through the system ConnectivityManager.
 */
package com.liulishuo.project.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network the device is connected to, if any.
 */
public class NetWorkHelper {

    public enum NetWorkType {
        NET_INVALID, NET_WIFI, NET_MOBILE
    }

    public static NetWorkType getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network at all; a connecting network is not counted
        // either.
        if (info == null || !info.isConnected()) {
            return NetWorkType.NET_INVALID;
        }
        // Only Wi-Fi is told apart; every other connected type is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.NET_WIFI : NetWorkType.NET_MOBILE;
    }
}
