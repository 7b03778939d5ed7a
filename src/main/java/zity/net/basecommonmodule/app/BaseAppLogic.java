/*
 * Holds process-wide static state (the Application, a flavor name and a base URL) behind static
 * getters and setters, plus empty lifecycle hooks for subclasses to override. Because the fields
 * are static, every instance and subclass shares one copy, so the setters must run before any code
 * reads them.
 */
package zity.net.basecommonmodule.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class BaseAppLogic {

    protected static Application mApplication;
    /** 代码区分渠道信息 */
    protected static String flavorName;
    /** 网络请求前缀 */
    protected static String BASE_URL;

    protected void attachBaseContext(Context base) {}

    public void onCreate() {}

    public void onTerminate() {}

    public void onLowMemory() {}

    public void onTrimMemory(int level) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public static Application getmApplication() {
        return mApplication;
    }

    public static void setmApplication(Application mApplication) {
        BaseAppLogic.mApplication = mApplication;
    }

    public static String getFlavorName() {
        return flavorName;
    }

    public static void setFlavorName(String flavorName) {
        BaseAppLogic.flavorName = flavorName;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }
}
