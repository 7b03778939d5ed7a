/*
 * Sets up process-wide services when the app starts. Multidex is installed first, then onCreate
 * starts the Mob SDK, fills the static context handles, starts Umeng analytics with automatic page
 * collection, and starts the X5 web core, whose load result is only logged. initLogic registers
 * BaseCommonApp's application logic.
 */
package net.ixlerex.zhsc.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import zity.net.basecommonmodule.app.BaseCommonApp;
import zity.net.basecommonmodule.utils.LogUtils;

public class App extends BaseApplication {

    public static App baseApplication;
    public static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the extra dex files are available before onCreate and
        // before any class in them is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobSDK.init(this);
        mContext = getApplicationContext();
        baseApplication = this;
        /*友盟标签*/
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "zhsc", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Umeng logging is on only when BaseCommonApp reports a test version.
        boolean isLogTestVersion = BaseCommonApp.isTestVersion();
        UMConfigure.setLogEnabled(isLogTestVersion);

//x5内核初始化查询
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isSuccess) {

                if (isSuccess) {
                    //加载成功
                    LogUtils.d("x5内核加载成功");

                } else {
                    LogUtils.d("x5内核加载失败");

                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    @Override
    protected void initLogic() {
        registerApplicationLogic(BaseCommonApp.class);
    }

    /**
     * Returns the App instance itself, which stays null until onCreate assigns baseApplication.
     */
    public static Context getAppContext() {
        return baseApplication;
    }


}
