/*
 * Starts and stops a repeating AlarmManager alarm that fires a start-service Intent for a given
 * service class and action.
 */
package zity.net.basecommonmodule.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 描述：定时轮询工具类
 */

public class PollingUtils {

    // 开启轮询服务
    public static void startPollingService(Context context, int seconds,
                                           Class<?> cls,String action) {
        // 获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 together with the same class and action give a matching PendingIntent,
        // which stopPollingService relies on to cancel the alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 每一个指定的时间执行一次
        int intervalMillis = seconds * 1000;
        // With seconds = 30 the interval is 30000 ms. The first trigger is now, and
        // ELAPSED_REALTIME does not wake a sleeping device.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(), intervalMillis, pendingIntent);
    }

    // 停止定时轮询服务
    public static void stopPollingService(Context context, Class<?> cls,String action) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only an alarm whose Intent has the same component and action is cancelled, so pass the
        // same cls and action as the start call.
        manager.cancel(pendingIntent);
    }
}
