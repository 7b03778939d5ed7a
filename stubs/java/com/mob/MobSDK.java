// Stands in for MobSDK, the start-up of the ShareSDK share service: sharing here goes through Android's
// own share sheet (see cn.sharesdk.onekeyshare.OnekeyShare), so only the application context is kept.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
