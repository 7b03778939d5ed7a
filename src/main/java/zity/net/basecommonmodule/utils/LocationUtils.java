/*
 * Starts and stops location updates from the system LocationManager and forwards them to one
 * OnLocationChangeListener. register checks the permission and that GPS or network location is on.
 * It then cancels any earlier registration and picks the best enabled provider for fine accuracy
 * at low power and no cost. It reports that provider's cached fix once and subscribes on the main
 * looper. The manager and the wrapping listener live in static fields, so only the latest
 * registration stays active until unregister is called.
 */
package zity.net.basecommonmodule.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * 描述：定位，基于系统 LocationManager
 */
public final class LocationUtils {

    /**
     * Set by register and cleared by unregister; null means nothing is registered.
     */
    private static LocationManager sLocationManager;
    private static LocationListener sLocationListener;

    private LocationUtils() {
    }

    /** GPS 或网络定位是否打开 */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 开始定位：先回调最后一次已知位置，之后位置变化时回调；定位服务未打开时回调 onLocationDisabled
     *
     * @param minTime     位置更新的最小间隔（毫秒）
     * @param minDistance 位置更新的最小距离（米）
     * @return 是否开始了定位
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        // Returns false without calling the listener. Only the disabled-service and no-provider
        // cases below call onLocationDisabled, and an earlier registration stays active in all
        // three.
        if (ContextCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!isLocationEnabled()) {
            listener.onLocationDisabled();
            return false;
        }
        // Drops any earlier registration first, so a second register call replaces the first
        // listener instead of leaving it receiving updates too.
        unregister();
        sLocationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // With true, only enabled providers are considered; null means none of them is available.
        String provider = sLocationManager.getBestProvider(getCriteria(), true);
        if (provider == null) {
            listener.onLocationDisabled();
            return false;
        }
        Location location = sLocationManager.getLastKnownLocation(provider);
        if (location != null) {
            // Fires at most once per register call, before any onLocationChanged.
            listener.getLastKnownLocation(location);
        }
        // The wrapper is kept in a static field because removeUpdates in unregister needs the
        // exact object that was passed to requestLocationUpdates.
        sLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        // Passing the main looper delivers every callback on the main thread, whatever thread
        // register runs on.
        sLocationManager.requestLocationUpdates(provider, minTime, minDistance, sLocationListener, Looper.getMainLooper());
        return true;
    }

    /** 停止定位 */
    public static void unregister() {
        // When nothing is registered, the manager is not touched; both fields are cleared either
        // way.
        if (sLocationManager != null && sLocationListener != null) {
            sLocationManager.removeUpdates(sLocationListener);
        }
        sLocationListener = null;
        sLocationManager = null;
    }

    private static Criteria getCriteria() {
        // Fine accuracy, no cost allowed and low power are the only requirements set;
        // getBestProvider weighs providers against these.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Callbacks for register. The four provider callbacks are forwarded one to one from the system
     * LocationListener.
     */
    public interface OnLocationChangeListener {

        /** 最后一次已知位置 */
        void getLastKnownLocation(Location location);

        /** 位置变化 */
        void onLocationChanged(Location location);

        /** 定位提供者状态变化 */
        void onStatusChanged(String provider, int status, Bundle extras);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);

        /** 定位服务未打开 */
        void onLocationDisabled();
    }
}
