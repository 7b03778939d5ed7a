/*
 * Gives the current time as epoch milliseconds or as a local-time string to the second. A new
 * SimpleDateFormat is made on each call, so no instance of that non-thread-safe class is shared.
 */
package zity.net.basecommonmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间工具类
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 当前毫秒时间戳 */
    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
