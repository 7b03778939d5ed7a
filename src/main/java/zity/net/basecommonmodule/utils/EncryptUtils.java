/*
 * Upper-cases the result of Md5Utils.md5 with Locale.US, so the hex letters do not depend on the
 * device language.
 */
package zity.net.basecommonmodule.utils;

import java.util.Locale;

/**
 * 描述：加密工具类
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    /**
     * @return 32 位大写十六进制的 MD5
     */
    public static String encryptMD5ToString(String data) {
        return Md5Utils.md5(data).toUpperCase(Locale.US);
    }
}
