/*
 * Forwards to StatusBarUtil.statusBarLightMode, so the bar colour and the icon shade are always
 * set together.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;

/**
 * 描述：状态栏颜色
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 设置状态栏颜色，图标深浅随底色选择，保证可读
     */
    public static void setColor(Activity activity, int color) {
        StatusBarUtil.statusBarLightMode(activity, color);
    }
}
