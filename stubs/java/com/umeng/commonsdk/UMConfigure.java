// Stands in for the UMeng common SDK's UMConfigure: the analytics service is not part of this build, so
// the settings are only kept (and logged while logging is on).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static String sAppKey;
    private static String sChannel;
    private static int sDeviceType;
    private static boolean sLogEnabled;

    private UMConfigure() {
    }

    /** Keeps the app key, channel and device type; nothing is sent anywhere. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sDeviceType = deviceType;
    }

    /** With logging on, the kept settings are written to the log. */
    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
        if (sLogEnabled) {
            Log.d(TAG, "appKey=" + sAppKey + ", channel=" + sChannel + ", deviceType=" + sDeviceType);
        }
    }
}
