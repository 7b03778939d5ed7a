/*
 * Starts and finishes activities through Utils. Starting uses the top Activity, or the Application
 * when there is none. Finishing walks a copy of Utils.ACTIVITY_LIST and finishes matching entries,
 * with the close animation suppressed unless asked for.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Activity 启动与关闭，关闭依据 Utils 维护的 Activity 栈
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 从栈顶 Activity 启动；没有 Activity 时用 Application 以新任务启动
     */
    public static void startActivity(Intent intent) {
        Context context = Utils.getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            // The platform requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    /**
     * 关闭栈中该类的所有 Activity，不带动画
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        finishActivity(clz, false);
    }

    /**
     * 关闭栈中该类的所有 Activity
     *
     * @param isLoadAnim 是否使用关闭动画
     */
    public static void finishActivity(Class<? extends Activity> clz, boolean isLoadAnim) {
        // Iterates a copy so that list changes made while activities finish cannot break the loop;
        // matching uses exact class equality, so subclasses are left open.
        for (Activity activity : new ArrayList<>(Utils.ACTIVITY_LIST)) {
            if (activity.getClass().equals(clz)) {
                finish(activity, isLoadAnim);
            }
        }
    }

    /**
     * 关闭所有 Activity，可在任意线程调用
     */
    public static void finishAllActivities() {
        // Posted to the UI thread so it can be called from any thread, and the copy of the list is
        // taken there.
        Utils.runOnUiThread(() -> {
            List<Activity> activities = new ArrayList<>(Utils.ACTIVITY_LIST);
            // Walks from the last entry in the list to the first.
            for (int i = activities.size() - 1; i >= 0; i--) {
                finish(activities.get(i), false);
            }
        });
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        activity.finish();
        if (!isLoadAnim) {
            // overridePendingTransition(0, 0) right after finish removes the exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }
}
