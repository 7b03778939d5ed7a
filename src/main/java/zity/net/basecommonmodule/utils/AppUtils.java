/*
 * Reads this app's version code and name from its PackageInfo, found through Utils.getApp(); each
 * getter falls back to -1 or "" when the lookup fails.
 */
package zity.net.basecommonmodule.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 描述：应用信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** @return 版本号，取不到时为 -1 */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /** @return 版本名，取不到时为 "" */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
