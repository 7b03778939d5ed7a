/*
 * Reads the screen width in pixels from the Application's current display metrics, so it needs
 * Utils.init to have run.
 */
package zity.net.basecommonmodule.utils;

/**
 * 描述：屏幕信息
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
