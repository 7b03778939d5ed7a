/*
 * File helpers for paths, existence checks, deletion, extensions and sizes. getPath turns a picked
 * Uri into a readable local path. It takes the path of a file Uri directly. For a content Uri it
 * tries known document providers or the _data column through getDataColumn. When that gives no
 * readable path, copyToCache copies the content into the cache directory.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 描述：文件工具类
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        // Null and "" both give null, so createOrExistsDir and CleanUtils.cleanCustomDir treat
        // them as a missing path.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** 目录存在或创建成功时返回 true */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        // An existing path counts only when it is a directory; an existing plain file with that
        // name gives false.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** 删除文件，不存在也算成功 */
    public static boolean deleteFile(File file) {
        // Only regular files are deleted: an existing directory returns false and is left in
        // place.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /** 扩展名，不含点；没有时为 "" */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        // Uses the last dot: "a.tar.gz" gives "gz", "a." gives "", ".hidden" gives "hidden".
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /** 目录下所有文件的总大小，目录不存在时为 0 */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Recurses into subdirectories; directory entries add nothing themselves, only the
                // files inside them do.
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    /** 字节数转为合适的单位，如 1.50MB */
    public static String byte2FitMemorySize(long byteNum) {
        // Negative counts also land in the byte branch. 1536 gives "1.50KB" and 1572864 gives
        // "1.50MB"; the default locale may use a comma as the decimal mark.
        if (byteNum < 1024) {
            return byteNum + "B";
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", byteNum / 1024d);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", byteNum / (1024d * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", byteNum / (1024d * 1024 * 1024));
        }
    }

    /**
     * 选择文件返回的 Uri 转为本地路径：file Uri 直接取路径，content Uri 先按文档类型与 _data 列查找，
     * 查不到真实路径时把内容复制到缓存目录并返回副本路径
     *
     * @return uri 为 null 或无法读取时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Scheme checks ignore case, and any scheme other than file or content gives null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The limit of 2 splits only at the first colon, so an id such as
            // "primary:Download/a.pdf" keeps "Download/a.pdf" whole.
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // Only the primary volume is mapped; ids for other volumes leave path null and
                    // go to the copy step.
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds a file path after the prefix; other download ids go to
                // the copy step.
                if ("raw".equals(split[0]) && split.length > 1) {
                    path = split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    // The media id is looked up by _ID in the image, video or audio collection
                    // named by the prefix.
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
        } else {
            // Content Uris that are not documents are asked for their _data column directly.
            path = getDataColumn(context, uri, null, null);
        }
        // A path is returned only if it can be read; otherwise the content is copied, which covers
        // providers whose _data column is missing or not accessible.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column, and that also
                // gives null.
                return index == -1 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            LogUtils.d("getDataColumn", e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtils.d("copyToCache", e);
        }
        if (TextUtils.isEmpty(name)) {
            // The fallback name is the current time in milliseconds, without an extension.
            name = System.currentTimeMillis() + "";
        }
        // A second copy with the same display name overwrites the first one in the cache
        // directory.
        File dest = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            // openInputStream can return null, and that gives null here.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest.getPath();
        } catch (IOException | RuntimeException e) {
            LogUtils.d("copyToCache", e);
            return null;
        }
    }
}
