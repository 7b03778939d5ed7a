/*
 * Shows a system toast with the application context. A call from another thread is posted to the
 * main thread through Utils.runOnUiThread; a call on the main thread shows the toast at once.
 */
package zity.net.basecommonmodule.utils;

import android.widget.Toast;

/**
 * 描述：吐司工具类，可在任意线程调用
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Utils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }
}
