/*
 * Decodes an image file fully and rewrites it as JPEG at the given quality into destDir under the
 * same file name, then returns the new path. A failed decode or write returns srcPath instead.
 */
package zity.net.basecommonmodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：图片处理
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 按 quality 重新压缩为 JPEG，以原文件名保存到 destDir（destDir 即原目录时覆盖原图）
     *
     * @return 压缩后文件的路径；原图无法解码时返回 srcPath
     */
    public static String compressImage(String srcPath, String destDir, int quality) {
        Bitmap bitmap = srcPath == null ? null : BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        FileUtils.createOrExistsDir(destDir);
        File dest = new File(destDir, new File(srcPath).getName());
        // The name is kept even for other formats, so "a.png" is written as JPEG data still named
        // a.png; Bitmap.compress takes quality from 0 to 100.
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.d("compressImage", e);
            return srcPath;
        } finally {
            // recycle runs on both success and failure to free pixel memory, so the bitmap cannot
            // be used after this point.
            bitmap.recycle();
        }
        return dest.getPath();
    }
}
