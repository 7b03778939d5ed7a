// Stands in for the version-check library's DownloadBuilder: the update dialog with the update's title and
// text, the APK download (OkHttp, off the main thread, progress in a notification), and the cancel and
// forced-update callbacks.
package com.allenliu.versionchecklib.v2.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";
    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFICATION_ID = 1001;

    private final UIData mUiData;
    private ForceUpdateListener mForceUpdateListener;
    private NotificationBuilder mNotificationBuilder = NotificationBuilder.create();
    private OnCancelListener mOnCancelListener;
    private String mDownloadAPKPath;
    private int mNewestVersionCode;
    private String mApkName;

    public DownloadBuilder(UIData uiData) {
        mUiData = uiData;
    }

    /** Makes the update forced: the dialog cannot be dismissed, and a cancel goes to this listener. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        mForceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        mNotificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        mDownloadAPKPath = downloadAPKPath;
        return this;
    }

    /**
     * The stub only shows this value in the finished notification; in the library it is checked
     * against an APK already downloaded, so a matching file is not fetched again.
     */
    public DownloadBuilder setNewestVersionCode(int newestVersionCode) {
        mNewestVersionCode = newestVersionCode;
        return this;
    }

    /** The APK's file name without ".apk"; without it the name is taken from the download address. */
    public DownloadBuilder setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    /** Shows the update dialog on context: "下载" starts the download, "取消" declines the update. */
    public void executeMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(mUiData.getTitle())
                .setMessage(mUiData.getContent())
                .setCancelable(mForceUpdateListener == null)
                .setPositiveButton("下载", (dialog, which) -> download(context.getApplicationContext()))
                .setNegativeButton("取消", (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private void cancel() {
        if (mForceUpdateListener != null) {
            mForceUpdateListener.onShouldForceUpdate();
        } else if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    private void download(final Context context) {
        String url = mUiData.getDownloadUrl();
        String name = mApkName != null ? mApkName + ".apk" : url.substring(url.lastIndexOf('/') + 1);
        final File apk = new File(mDownloadAPKPath, name);
        Schedulers.io().scheduleDirect(() -> {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder notification = mNotificationBuilder.build(context, CHANNEL_ID);
            manager.notify(NOTIFICATION_ID, notification.setProgress(100, 0, false).build());
            try {
                fetch(url, apk, manager, notification);
                // After a successful download the stub only changes the notification text, while
                // the library goes on to open the system installer for the APK.
                notification.setContentText("下载完成，版本号" + mNewestVersionCode);
            } catch (IOException e) {
                Log.w(TAG, "download of " + url + " failed", e);
                apk.delete();
                notification.setContentText("下载失败");
            }
            manager.notify(NOTIFICATION_ID, notification.setProgress(0, 0, false).build());
        });
    }

    private static void fetch(String url, File apk, NotificationManagerCompat manager,
                              NotificationCompat.Builder notification) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = apk.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            long lastNotified = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (total > 0 && now - lastNotified > 500) {
                        lastNotified = now;
                        manager.notify(NOTIFICATION_ID,
                                notification.setProgress(100, (int) (done * 100 / total), false).build());
                    }
                }
            }
        }
    }
}
