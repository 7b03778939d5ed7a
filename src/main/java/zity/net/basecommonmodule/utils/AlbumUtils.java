package zity.net.basecommonmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 描述：把下载的图片、视频加入系统相册
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    /**
     * @param createTime 毫秒时间戳
     */
    public static Uri insertImageToMediaStore(Context context, String filePath, long createTime) {
        ContentValues values = buildValues(filePath, createTime, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * @param createTime 毫秒时间戳
     * @param duration   时长（毫秒）
     */
    public static Uri insertVideoMediaStore(Context context, String filePath, long createTime, int duration) {
        ContentValues values = buildValues(filePath, createTime, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, createTime);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** 通知系统扫描该文件，使其出现在相册中 */
    public static void notifyScanDcim(Context context, String filePath) {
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
        values.put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATA, filePath);
        return values;
    }
}
