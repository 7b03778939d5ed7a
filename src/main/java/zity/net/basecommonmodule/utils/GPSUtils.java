/*
 * Returns the most recent last-known location among the enabled location providers, or null when
 * the fine-location permission is missing or no provider has a fix. Each getInstance call builds a
 * new object that holds the application context. showLocation asks the system LocationManager
 * afresh on every call, so calls share no state.
 */
package zity.net.basecommonmodule.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * 描述：取当前位置
 */
public final class GPSUtils {

    private final Context mContext;

    private GPSUtils(Context context) {
        // Keeps the application context rather than the one passed in, so holding this object does
        // not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    /** 对象很轻，每次按传入的 Context 创建 */
    public static GPSUtils getInstance(Context context) {
        return new GPSUtils(context);
    }

    /**
     * 各个已打开的定位提供者中最新的已知位置
     *
     * @return 没有定位权限或没有已知位置时为 null
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        // Passing true asks only enabled providers. Their cached fixes are compared by timestamp
        // alone, so a newer network fix beats an older GPS fix even if it is less accurate.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            // A null fix from a provider is skipped, and the first non-null one seeds best.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
