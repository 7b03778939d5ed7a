/*
 * Adds a downloaded image or video to the media library. Before Android 10 it inserts a MediaStore
 * row built by buildValues, holding the file path, name, type, size and times. From Android 10 on
 * it only asks the media scanner to index the file. Both paths expect the file to already exist at
 * filePath.
 */
package zity.net.basecommonmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 描述：把下载的图片、视频加入系统相册。Android 10 起 MediaStore 不再接受写入文件路径（_data），
 * 那时交给媒体扫描，由它按文件建立相册记录
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    /**
     * @param createTime 毫秒时间戳
     */
    public static void insertImageToMediaStore(Context context, String filePath, long createTime) {
        // VERSION_CODES.Q is Android 10, API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notifyScanDcim(context, filePath);
            return;
        }
        // The MIME type comes from the extension when it is known, so "a.png" gets image/png and
        // "a" falls back to image/jpeg.
        ContentValues values = buildValues(filePath, createTime, "image/jpeg");
        // DATE_TAKEN stays in milliseconds, while buildValues stores the added and modified dates
        // in seconds.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * @param createTime 毫秒时间戳
     * @param duration   时长（毫秒）
     */
    public static void insertVideoMediaStore(Context context, String filePath, long createTime, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notifyScanDcim(context, filePath);
            return;
        }
        ContentValues values = buildValues(filePath, createTime, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, createTime);
        // Stored as given, in milliseconds.
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** 通知系统扫描该文件，使其出现在相册中 */
    public static void notifyScanDcim(Context context, String filePath) {
        // The application context keeps the scanner connection from holding an Activity; the null
        // MIME types let the scanner work out the type, and the null callback means no completion
        // notice.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    private static ContentValues buildValues(String filePath, long createTime, String defaultMime) {
        File file = new File(filePath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getFileExtension(file).toLowerCase(Locale.US));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? defaultMime : mime);
        // These columns take seconds, so 90500 ms becomes 90.
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        // file.length() gives 0 when the file does not exist.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATA, filePath);
        return values;
    }
}
