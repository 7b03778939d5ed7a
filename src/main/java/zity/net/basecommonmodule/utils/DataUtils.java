/*
 * Turns a millisecond timestamp into list text based on how long ago it was.
 */
package zity.net.basecommonmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：列表中的发布时间显示
 */
public final class DataUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DataUtils() {
    }

    /**
     * 毫秒时间戳转为显示文字：一分钟内“刚刚”，一小时内“n分钟前”，一天内“n小时前”，更早为 yyyy-MM-dd
     */
    public static String getTime(long millis) {
        // Integer division floors: a diff of 150000 ms gives "2分钟前".
        long diff = System.currentTimeMillis() - millis;
        // The diff >= 0 checks send future timestamps, as well as anything a day old or older, to
        // the date format.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
