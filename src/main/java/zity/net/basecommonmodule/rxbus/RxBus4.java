/*
 * Process-wide event bus on one serialized PublishSubject. post may be called from any thread, and
 * register filters by class and observes on the main thread. Subscribers get only events posted
 * after they register, and each keeps receiving until its Disposable is disposed.
 */
package zity.net.basecommonmodule.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import zity.net.basecommonmodule.utils.LogUtils;

/**
 * 描述：事件总线，可在任意线程发送，事件总在主线程送达
 */
public class RxBus4 {

    /**
     * volatile makes the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile RxBus4 sInstance;
    /**
     * toSerialized lets posts from several threads at once reach subscribers one at a time.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus4() {
    }

    public static RxBus4 get() {
        if (sInstance == null) {
            synchronized (RxBus4.class) {
                if (sInstance == null) {
                    sInstance = new RxBus4();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某类事件，回调在主线程；返回的 Disposable 由调用方在销毁时取消
     */
    public <T> Disposable register(Class<T> eventType, Consumer<T> onNext) {
        // ofType also passes subclasses of eventType; errors are logged through LogUtils instead
        // of going to an unhandled-error path.
        return mBus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> LogUtils.d("RxBus4", throwable));
    }
}
