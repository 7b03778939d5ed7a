/*
 * Builds a toast around its own TextView: centred white text on a rounded, mostly opaque dark
 * background, placed in the middle of the screen. The whole view is built inside the runnable
 * given to Utils.runOnUiThread, so the views are created only on the main thread.
 */
package zity.net.basecommonmodule.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 描述：自定义样式的吐司（深色圆角底、白字、屏幕居中），可在任意线程调用
 */
public final class ToastUtilsCustom {

    private ToastUtilsCustom() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Utils.runOnUiThread(() -> {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC000000"));
            // The corner radius and padding are given in dp and converted, so the shape keeps its
            // look across screen densities.
            background.setCornerRadius(SizeUtils.dp2px(6));

            TextView textView = new TextView(Utils.getApp());
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            // setTextSize without a unit takes sp.
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(background);
            int padH = SizeUtils.dp2px(16);
            int padV = SizeUtils.dp2px(10);
            textView.setPadding(padH, padV, padH, padV);

            Toast toast = new Toast(Utils.getApp());
            // setView replaces the standard toast layout, so the text exists only in this TextView
            // and anything reading the toast must read it from there.
            toast.setView(textView);
            toast.setDuration(duration);
            // Zero offsets keep the toast exactly at the centre.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
