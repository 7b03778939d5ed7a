/*
 * Reports whether the active network is connected, using the Application held by Utils. A missing
 * ConnectivityManager or no active network both give false.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：网络状态
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** 是否有已连接的网络 */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
