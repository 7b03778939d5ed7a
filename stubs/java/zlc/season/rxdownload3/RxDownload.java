// Stands in for RxDownload3's RxDownload: downloads URLs into DownloadConfig's default path (file name:
// the text after the last '/') and reports each mission's Status on a Flowable.
package zlc.season.rxdownload3;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.core.Status;

public final class RxDownload {

    public static final RxDownload INSTANCE = new RxDownload();

    private final Map<String, RealMission> mMissions = new HashMap<>();
    private ExecutorService mExecutor;

    private RxDownload() {
    }

    /** The statuses of url's mission, made if needed; with autoStart the download starts (or goes on). */
    public Flowable<Status> create(String url, boolean autoStart) {
        RealMission mission;
        synchronized (this) {
            mission = mMissions.get(url);
            if (mission == null) {
                mission = new RealMission(url, file(url));
                mMissions.put(url, mission);
            }
            if (mExecutor == null) {
                mExecutor = Executors.newFixedThreadPool(DownloadConfig.INSTANCE.getMaxMission(), runnable -> {
                    Thread thread = new Thread(runnable, "RxDownload");
                    thread.setDaemon(true);
                    return thread;
                });
            }
        }
        if (autoStart) {
            mission.start(mExecutor);
        }
        return mission.statuses();
    }

    /** Stops url's download, if one runs. */
    public Maybe<Object> stop(String url) {
        return Maybe.fromCallable(() -> {
            RealMission mission = mission(url);
            if (mission != null) {
                mission.stop();
            }
            return url;
        });
    }

    /** Stops url's download; with deleteFile its file is removed too. */
    public Maybe<Object> delete(String url, boolean deleteFile) {
        return Maybe.fromCallable(() -> {
            RealMission mission = mission(url);
            if (mission != null) {
                mission.stop();
            }
            if (deleteFile) {
                file(url).delete();
            }
            return url;
        });
    }

    /** Forgets url's mission: the next create makes a new one. */
    public Maybe<Object> clear(String url) {
        return Maybe.fromCallable(() -> {
            synchronized (this) {
                mMissions.remove(url);
            }
            return url;
        });
    }

    private synchronized RealMission mission(String url) {
        return mMissions.get(url);
    }

    private static File file(String url) {
        return new File(DownloadConfig.INSTANCE.getDefaultPath(), url.substring(url.lastIndexOf('/') + 1));
    }
}
