/*
 * Empties cache directories: the internal cache, the external cache only while storage is mounted,
 * or any given path. All three go through deleteFilesInDir, which deletes the contents recursively
 * but keeps the directory itself.
 */
package zity.net.basecommonmodule.utils;

import android.os.Environment;

import java.io.File;

/**
 * 描述：清除缓存
 */
public final class CleanUtils {

    private CleanUtils() {
    }

    /** 清除内部缓存目录 /data/data/包名/cache */
    public static boolean cleanInternalCache() {
        return deleteFilesInDir(Utils.getApp().getCacheDir());
    }

    /** 清除外部缓存目录 /sdcard/Android/data/包名/cache */
    public static boolean cleanExternalCache() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && deleteFilesInDir(Utils.getApp().getExternalCacheDir());
    }

    /** 清除自定义目录下的内容，目录本身保留 */
    public static boolean cleanCustomDir(String dirPath) {
        return deleteFilesInDir(FileUtils.getFileByPath(dirPath));
    }

    private static boolean deleteFilesInDir(File dir) {
        // A null or missing directory counts as success, for example the null that getFileByPath
        // returns for an empty path.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean result = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subdirectory is deleted only after its contents are, thanks to the
                    // short-circuit &&; &= keeps the loop going after a failure, so other entries
                    // are still removed but the result is false.
                    result &= deleteFilesInDir(file) && file.delete();
                } else {
                    result &= file.delete();
                }
            }
        }
        return result;
    }
}
