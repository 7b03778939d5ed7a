/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * handler that was installed before. On a crash it writes a text report to a new file under
 * Constants.FILE_PATH_TEMP, then passes the same exception to the earlier handler. The report
 * holds the time, app version, device, thread name and stack trace.
 */
package zity.net.basecommonmodule.crash;

import android.app.Application;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.AppUtils;
import zity.net.basecommonmodule.utils.FileIOUtils;

/**
 * 描述：捕获未处理的异常，把崩溃信息写入 Constants.FILE_PATH_TEMP 下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    /**
     * 在 Application 创建时调用
     */
    public static void create(Application application) {
        // The current default is read before it is replaced, so calling create again wraps the
        // existing instance and each crash is then saved once per call.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // finally makes the earlier handler run even when building or writing the report
            // throws, so the crash still ends the usual way.
            saveCrashInfo(thread, throwable);
        } finally {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    private void saveCrashInfo(Thread thread, Throwable throwable) {
        // One Date feeds both the report's time line and the file name, so the two always match.
        Date now = new Date();
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        String info = "时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now) + "\n"
                + "版本: " + AppUtils.getAppVersionName() + " (" + AppUtils.getAppVersionCode() + ")\n"
                + "设备: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")\n"
                + "线程: " + thread.getName() + "\n\n"
                + trace;
        // Milliseconds in the name keep two crashes within the same second from sharing a file;
        // append is false, so a clash would overwrite.
        String fileName = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(now) + ".txt";
        // getBytes() with no argument encodes the report in the platform default charset.
        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, fileName), info.getBytes(), false);
    }
}
