/*
 * On creation, initializes utilities, turns logging off, installs a crash handler and configures a
 * downloader that runs one mission at a time, with no database and no notifications. It reads the
 * inherited static Application, so setmApplication must be called first.
 */
package zity.net.basecommonmodule.app;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.crash.CrashHandler;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.Utils;

import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.extension.Extension;

public class BaseCommonApp extends BaseAppLogic {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化Utils
        Utils.init(mApplication);
        // Log工具类
        LogUtils.getConfig().setLogSwitch(false)
                .setLog2FileSwitch(false)
                .setDir(Constants.FILE_PATH_TEMP);
        //捕获崩溃异常信息
        CrashHandler.create(mApplication);

        DownloadConfig.Builder builder = DownloadConfig.Builder.Companion.create(mApplication)
                .setDefaultPath(Constants.FILE_PATH_DOWNLOAD)
                .enableDb(false)
                .setRangeDownloadSize(4000000L)
                .setMaxMission(1)
                .enableNotification(false);

        DownloadConfig.INSTANCE.init(builder);
    }

    /** 是否测试版本 */
    public static boolean isTestVersion() {
        // Matches "test" anywhere in the name, so "test" and "betatest" both count; flavorName
        // must already be set, because contains is called on it directly.
        return flavorName.contains("test");
    }

    /**
     * init stores the mission that action later reads, so init must run before action.
     */
    public static class CustomExtension implements Extension {
        private RealMission mRealMission;

        @Override
        public void init(@NotNull RealMission mission) {
            mRealMission = mission;
        }

        @NotNull
        @Override
        public Maybe<Object> action() {
            return Maybe.create(new MaybeOnSubscribe<Object>() {
                @Override
                public void subscribe(MaybeEmitter<Object> emitter) throws Exception {
                    // An existing file on disk makes the Maybe succeed with it; otherwise the
                    // current status is re-emitted as Normal and the Maybe completes with no
                    // value.
                    File file = mRealMission.getFile();
                    if (file != null && file.exists()) {
                        emitter.onSuccess(file);
                    } else {
                        mRealMission.emitStatus(new Normal(mRealMission.getStatus()));
                        emitter.onComplete();
                    }
                }
            });
        }
    }
}
