/*
 * Holds the Application for the other helpers and tracks activities through lifecycle callbacks
 * registered in init, which must run before any helper calls getApp. ACTIVITY_LIST is ordered by
 * the latest create or resume, so its last element is the activity most recently brought forward;
 * destroyed activities are removed. runOnUiThread runs a task directly on the main thread, or
 * posts it to a handler bound to the main looper.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * 描述：工具类初始化，保存 Application 并通过生命周期回调维护 Activity 栈
 */
public final class Utils {

    private static Application sApplication;
    /** Activity 栈，最后一个为栈顶 */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();
    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Both create and resume move the activity to the end, so the end follows whichever
            // screen came up last.
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing destroyed activities keeps finished screens out of the list, so
            // getTopActivity does not return them.
            ACTIVITY_LIST.remove(activity);
        }
    };

    private Utils() {
    }

    /**
     * 在 Application 的 onCreate 中调用
     */
    public static void init(Application app) {
        // A second init moves the callbacks to the new Application instead of registering them
        // twice, and starts the list over.
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        sApplication = app;
        ACTIVITY_LIST.clear();
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApp() {
        return sApplication;
    }

    static Activity getTopActivity() {
        // Returns null before any activity has been created.
        return ACTIVITY_LIST.isEmpty() ? null : ACTIVITY_LIST.getLast();
    }

    /**
     * 在主线程执行，当前已是主线程时直接执行
     */
    static void runOnUiThread(Runnable runnable) {
        // Running directly on the main thread keeps the order of work already on it; posting would
        // delay the task until later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static void setTopActivity(Activity activity) {
        // Removing first keeps each activity once: resuming A in [A, B] gives [B, A].
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }
}
