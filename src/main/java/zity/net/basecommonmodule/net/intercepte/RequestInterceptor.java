/*
 * OkHttp interceptor that proceeds with the request unchanged and returns whatever its
 * RequestHandler makes of the response; an IOException from the handler fails the call.
 */
package zity.net.basecommonmodule.net.intercepte;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 描述：把每个应答交给对应服务的 RequestHandler 检查
 */
public class RequestInterceptor implements Interceptor {

    private final RequestHandler mHandler;

    public RequestInterceptor(RequestHandler handler) {
        mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mHandler.onAfterRequest(chain.proceed(chain.request()));
    }
}
