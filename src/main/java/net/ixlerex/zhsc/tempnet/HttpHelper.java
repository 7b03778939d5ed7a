/*
 * Sends a GET through a Retrofit service on an io thread and hands the body text to a listener on
 * the main thread. get() subscribes the shared observer and returns this, and result() sets the
 * listener that the observer reads when a reply arrives. Calling get(...).result(...) on the main
 * thread works because delivery is posted to that thread later.
 */
package net.ixlerex.zhsc.tempnet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixlerex.zhsc.service.TempService;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 负责百度地图的天气获取
 */
public class HttpHelper {
    private HttpListener listener;

    /**
     * Shared by every get() call. IO errors and failed requests both end in listener.fail with the
     * exception message.
     */
    private Observer observer = new Observer<ResponseBody>() {

        @Override
        public void onNext(ResponseBody value) {
            try {
                // string() reads the whole body and closes it, so it can be read only once.
                listener.success(value.string());
            } catch (IOException e) {
                e.printStackTrace();
                listener.fail(e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            listener.fail(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }
    };

    private TempService mTempService = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("http://api.map.baidu.com/").build().create(TempService.class);

    public HttpHelper get(String url, Map<String, String> params) {

        Map<String, String> map;
        // Null params are replaced by an empty map before the call.
        if (params == null) {
            map = new HashMap<>();
        } else {
            map = params;
        }

        mTempService.get(url, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        return this;
    }

    public void result(HttpListener listener) {
        this.listener = listener;
    }

}
