/*
 * A lazily created singleton over one private SharedPreferences file. Every put writes with apply,
 * and every access goes through the Application held by Utils, so Utils.init must run before the
 * first use.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences 工具类
 */
public final class SPUtils {

    private static final String SP_NAME = "spUtils";
    private static volatile SPUtils sInstance;

    private SPUtils() {
    }

    /**
     * Double-checked locking. The field is volatile so other threads see a fully built instance.
     */
    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils();
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and the disk in the background, so a get right after sees
        // the value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * @return 没有该键时为 ""
     */
    public String getString(String key) {
        // With this default, a stored empty string and a missing key look the same.
        return sp().getString(key, "");
    }

    /**
     * @return 没有该键时为 -1
     */
    public int getInt(String key) {
        // With this default, a stored -1 and a missing key look the same.
        return sp().getInt(key, -1);
    }

    public void clear() {
        sp().edit().clear().apply();
    }

    /** 每次从当前 Application 取，系统会缓存同名实例 */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
