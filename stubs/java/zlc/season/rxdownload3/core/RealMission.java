// Stands in for RxDownload3's RealMission: one URL downloaded with OkHttp into one file, its statuses
// sent to every subscriber (a new subscriber first gets the current one).
package zlc.season.rxdownload3.core;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RealMission {

    private static final String TAG = "RealMission";
    /** Least time between two Downloading statuses. */
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mUrl;
    private final File mFile;
    private final FlowableProcessor<Status> mProcessor;
    private volatile Status mStatus;
    private volatile Call mCall;
    private volatile boolean mStopped;
    private boolean mRunning;

    public RealMission(String url, File file) {
        mUrl = url;
        mFile = file;
        mStatus = new Normal(new Status(0, 0));
        mProcessor = BehaviorProcessor.createDefault(mStatus).toSerialized();
    }

    public File getFile() {
        return mFile;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void emitStatus(Status status) {
        mStatus = status;
        mProcessor.onNext(status);
    }

    public Flowable<Status> statuses() {
        return mProcessor.onBackpressureLatest();
    }

    /** Queues the download unless it is already queued or running. */
    public synchronized void start(Executor executor) {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStopped = false;
        emitStatus(new Waiting(mStatus));
        executor.execute(this::download);
    }

    /** Cancels a queued or running download, which then reports Suspend. */
    public void stop() {
        mStopped = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void download() {
        try {
            mCall = CLIENT.newCall(new Request.Builder().url(mUrl).build());
            if (mStopped) {
                throw new IOException("stopped");
            }
            try (Response response = mCall.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = mFile.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long total = body.contentLength();
                long done = 0;
                long lastEmitted = 0;
                byte[] buffer = new byte[8192];
                emitStatus(new Downloading(new Status(0, total)));
                // The file is overwritten from its first byte on every start, and the whole body
                // comes in one request. RxDownload3 itself downloads in ranges and can resume a
                // stopped download where it left off.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastEmitted >= PROGRESS_INTERVAL_MS) {
                            lastEmitted = now;
                            emitStatus(new Downloading(new Status(done, total)));
                        }
                    }
                }
                finish(new Succeed(new Status(done, total > 0 ? total : done)));
            }
        } catch (IOException e) {
            if (mStopped) {
                finish(new Suspend(mStatus));
            } else {
                Log.w(TAG, "download of " + mUrl + " failed", e);
                finish(new Failed(mStatus));
            }
        }
    }

    private synchronized void finish(Status status) {
        mCall = null;
        mRunning = false;
        emitStatus(status);
    }
}
