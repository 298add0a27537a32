/*
 * Reports connectivity from ConnectivityManager's active network. It gives the network's type when
 * that network is connected and NETWORK_NONE otherwise, and isNetworkBroken is the boolean form of
 * the same check.
 */
package com.talveren.greeyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    /**
     * 没有可用网络时 getNetWorkInfo 的返回值
     */
    public static final int NETWORK_NONE = -1;

    private NetUtils() {
    }

    /**
     * 当前连接的网络类型（ConnectivityManager.TYPE_WIFI、TYPE_MOBILE 等），没有连接时为 NETWORK_NONE
     */
    public static int getNetWorkInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting or is disconnecting counts the same as no
        // network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    /**
     * 没有连接上的网络时为 true
     */
    public static boolean isNetworkBroken(Context context) {
        return getNetWorkInfo(context) == NETWORK_NONE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
