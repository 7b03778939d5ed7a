/*
 * Joins any number of objects into one space-separated message. Depending on the switches in the
 * shared Config, it prints the message to logcat under a fixed tag, appends it to a text file per
 * day, or both. Config is one static instance reached through getConfig, and its setters return it
 * so calls can be chained. A change applies from the next log call.
 */
package zity.net.basecommonmodule.utils;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日志工具类，可关闭输出，也可同时写入文件
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    private static void log(int priority, Object... contents) {
        // Returns before building the string when both outputs are off.
        if (!CONFIG.logSwitch && !CONFIG.log2FileSwitch) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            // Objects are joined by single spaces; append(Object) writes null as "null". For
            // example, d("id", 3) gives "id 3".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        String msg = sb.toString();
        if (CONFIG.logSwitch) {
            Log.println(priority, TAG, msg);
        }
        // Writing to a file also needs a directory; with no dir set, only logcat gets the message.
        if (CONFIG.log2FileSwitch && CONFIG.dir != null) {
            Date now = new Date();
            // The file name follows the local date, so lines fall into one file per day. Each line
            // starts with the time to the millisecond.
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(now);
            // Any priority other than DEBUG is labelled I, which covers the two levels this class
            // offers.
            String line = time + (priority == Log.DEBUG ? " D/" : " I/") + TAG + ": " + msg + "\n";
            // Opens in append mode (true), so each call adds one line.
            FileIOUtils.writeFileFromBytesByStream(new File(CONFIG.dir, "log_" + day + ".txt"), line.getBytes(), true);
        }
    }

    public static class Config {
        private boolean logSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir;

        private Config() {
        }

        /** 是否输出到 logcat */
        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        /** 是否写入文件 */
        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        /** 日志文件目录 */
        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }
    }
}
