/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as lowercase
 * hexadecimal.
 */
package zity.net.basecommonmodule.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5 加密，用于密码
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * @return 32 位小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x prints two digits. Byte -1
                // gives "ff" and 10 gives "0a", so 16 bytes become 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is wrapped as an unchecked
            // exception rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
