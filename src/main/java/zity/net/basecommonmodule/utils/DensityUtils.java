/*
 * Converts dp values to pixels using the screen density.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;

/**
 * 描述：dp 与 px 换算
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10.5 dp at 1.5 gives 15.75 + 0.5, which is 16.
        return (int) (dpValue * scale + 0.5f);
    }
}
