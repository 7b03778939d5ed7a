/*
 * Per-service network settings: three timeouts in seconds, where 0 means the default, plus
 * cookies, HTTPS builder setup, interceptors and logging.
 */
package zity.net.basecommonmodule.net.config;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 描述：每个服务的网络配置，超时为 0 时使用 RxManager 的默认值
 */
public interface NetConfigProvider {

    long configConnectTimeoutSecs();

    long configReadTimeoutSecs();

    long configWriteTimeoutSecs();

    CookieJar configCookie();

    void configHttps(OkHttpClient.Builder builder);

    Interceptor[] configInterceptors();

    boolean configLogEnable();
}
