/*
 * Transformer for compose(): it subscribes upstream on the RxJava io scheduler and delivers items,
 * errors and completion on the Android main thread.
 */
package zity.net.basecommonmodule.net.scheduler;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：线程切换
 */
public class RxSchedulers {

    /**
     * 在 io 线程订阅、主线程接收结果
     *
     * @param context 发起请求的界面
     */
    public static <T> ObservableTransformer<T, T> io_main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
