/*
 * Writes a byte array to a file, creating missing parent directories first. It returns false for
 * null input, a failed directory creation or an IOException.
 */
package zity.net.basecommonmodule.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：文件读写
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * 把字节写入文件，必要时创建上级目录
     *
     * @param append 是否追加到文件末尾
     */
    public static boolean writeFileFromBytesByStream(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        // When mkdirs fails, the method stops before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // With append false an existing file is truncated; try-with-resources closes the stream on
        // both paths.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
