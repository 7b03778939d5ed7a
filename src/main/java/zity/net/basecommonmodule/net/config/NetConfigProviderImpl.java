/*
 * Default provider: each timeout returns 0 so defaults apply, the cookie jar and interceptors are
 * null, HTTPS setup leaves the builder unchanged, and logging follows
 * BaseCommonApp.isTestVersion().
 */
package zity.net.basecommonmodule.net.config;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import zity.net.basecommonmodule.app.BaseCommonApp;

/**
 * 描述：默认网络配置：默认超时，无 Cookie，无自定义拦截器，测试版打印请求日志
 */
public class NetConfigProviderImpl implements NetConfigProvider {

    @Override
    public long configConnectTimeoutSecs() {
        return 0;
    }

    @Override
    public long configReadTimeoutSecs() {
        return 0;
    }

    @Override
    public long configWriteTimeoutSecs() {
        return 0;
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    /**
     * Empty body: the builder keeps whatever HTTPS settings it already has.
     */
    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }

    @Override
    public Interceptor[] configInterceptors() {
        // Returns null, not an empty array, so anything looping over the result has to check for
        // null first.
        return null;
    }

    @Override
    public boolean configLogEnable() {
        return BaseCommonApp.isTestVersion();
    }
}
