/*
 * Keeps a list of strings in a UTF-8 text file, one per line. All writes go through FileIOUtils.
 * Reading skips blank lines, one method rewrites the whole file from a list, and another appends a
 * single line. A read after several appends returns the lines in the order they were written.
 */
package zity.net.basecommonmodule.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：按行保存的文本缓存，一行一条
 */
public final class TextCacheUtils {

    private TextCacheUtils() {
    }

    /**
     * 读出所有非空行；文件不存在时为空列表
     */
    public static List<String> readStringBySingleLineToStrings(String path) {
        List<String> lines = new ArrayList<>();
        File file = new File(path);
        // A missing path or a directory gives an empty list.
        if (!file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, including any left by writing an empty string, are dropped.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * 用列表内容重写整个文件
     */
    public static boolean storeStringListBySingleLineOverrideAppendToTxt(String path, List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            // Every line ends in a newline, including the last, as in the append method, so a
            // later append starts on a new line.
            sb.append(line).append('\n');
        }
        return FileIOUtils.writeFileFromBytesByStream(new File(path), sb.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * 在文件末尾追加一行
     */
    public static boolean storeStringsBySingleLineToTxt(String path, String line) {
        // A line that itself contains a newline is stored as several lines and reads back as
        // separate entries.
        return FileIOUtils.writeFileFromBytesByStream(new File(path), (line + "\n").getBytes(StandardCharsets.UTF_8), true);
    }
}
