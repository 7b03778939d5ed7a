/*
 * Sets up the application base. attachBaseContext records the application, build flavour and base
 * URL in BaseAppLogic and lets the subclass register module classes in initLogic. It then creates
 * one instance of each class through its no-argument constructor. Later lifecycle callbacks are
 * passed to those instances in registration order, each after the framework's own handling.
 */
package net.ixlerex.zhsc.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.BuildConfig;

import zity.net.basecommonmodule.app.BaseAppLogic;

/**
 * 描述：Application 基类：先登记应用、渠道和服务器地址，再把生命周期转给 initLogic 中注册的各模块
 * （BaseAppLogic.attachBaseContext 只对其子类可见，不转发）
 */
public abstract class BaseApplication extends Application {

    /**
     * Filled during initLogic; registering a class twice creates two instances.
     */
    private final List<Class<? extends BaseAppLogic>> logicClasses = new ArrayList<>();
    private final List<BaseAppLogic> logics = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // These are set before initLogic, so the modules created next can already read them.
        BaseAppLogic.setmApplication(this);
        BaseAppLogic.setFlavorName(BuildConfig.FLAVOR);
        BaseAppLogic.setBaseUrl(BuildConfig.BaseURL);
        initLogic();
        for (Class<? extends BaseAppLogic> logicClass : logicClasses) {
            try {
                logics.add(logicClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                // A class without an accessible no-argument constructor stops startup with this
                // exception.
                throw new IllegalStateException("can not create " + logicClass.getName(), e);
            }
        }
    }

    /** 在此调用 registerApplicationLogic 注册各模块 */
    protected abstract void initLogic();

    protected void registerApplicationLogic(Class<? extends BaseAppLogic> logicClass) {
        // Calls made after attachBaseContext has finished are stored but never instantiated.
        logicClasses.add(logicClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (BaseAppLogic logic : logics) {
            logic.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseAppLogic logic : logics) {
            logic.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseAppLogic logic : logics) {
            logic.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseAppLogic logic : logics) {
            logic.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseAppLogic logic : logics) {
            logic.onConfigurationChanged(newConfig);
        }
    }
}
