/*
 * Colours the status bar and chooses dark or light icons from the colour's brightness, or makes
 * the bar transparent with the content laid out beneath it. Both methods clear the translucent
 * flag and ask the window to draw the system bar background, which setStatusBarColor needs to take
 * effect. Dark icons need API 23. They are set through the decor view's system UI flags, which are
 * read and written back so other flags are kept.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏工具类
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色；浅色底时状态栏图标、文字用深色（6.0 及以上），深色底时用浅色
     */
    public static void statusBarLightMode(Activity activity, int color) {
        // setStatusBarColor exists only from API 21 on, so older systems are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starts from the current flags so that only the light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (isLightColor(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit undoes the dark icons left by an earlier call with a light
                // colour.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 透明状态栏，内容（如整屏图片）延伸到状态栏下
     */
    public static void setTransparentForImageView(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Before API 21, a translucent bar is the only way to let content show beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static boolean isLightColor(int color) {
        // A weighted brightness from 0 to 255 in which green counts most. White gives 255 and
        // counts as light; pure red gives about 76 and counts as dark.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 160;
    }
}
