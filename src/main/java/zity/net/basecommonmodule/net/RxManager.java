/*
 * Builds Retrofit services through a lazily created singleton. Services are cached in three maps
 * keyed by the service class's simple name: Retrofit instances, OkHttpClient instances and the
 * NetConfigProvider used for each. A service's provider is chosen from an explicit argument, then
 * a per-name registration, then the common provider, which defaults to NetConfigProviderImpl. That
 * provider sets timeouts, cookies, HTTPS, extra interceptors and logging on the client. clearCache
 * is needed before a new base URL takes effect for an already built service.
 */
package zity.net.basecommonmodule.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.config.NetConfigProvider;
import zity.net.basecommonmodule.net.config.NetConfigProviderImpl;
import zity.net.basecommonmodule.net.intercepte.AnJianHandlerImpl;
import zity.net.basecommonmodule.net.intercepte.DefaultHandlerImpl;
import zity.net.basecommonmodule.net.intercepte.RequestInterceptor;
import zity.net.basecommonmodule.utils.LogUtils;

/**
 * 描述：请求服务
 */
public class RxManager {
    /**
     * Default timeouts of 10000 ms, used when the provider returns 0 seconds.
     */
    private final long connectTimeoutMills = 1000 * 10;
    private final long readTimeoutMills = 1000 * 10;
    private static RxManager instance;
    private NetConfigProvider mProvider = null;
    /**
     * All three maps are keyed by Class.getSimpleName(), so two services with the same simple name
     * share one entry.
     */
    private Map<String, NetConfigProvider> providerMap = new HashMap<>();
    private Map<String, Retrofit> retrofitMap = new HashMap<>();
    private Map<String, OkHttpClient> clientMap = new HashMap<>();

    public static <T> T getService(Class<T> clazz) {
        return defaultClient(clazz).create(clazz);
    }

    public static Retrofit defaultClient(Class clazz) {
        return RxManager.getInstance().getRetrofit(Constants.BASE_URL, clazz);
    }

    public Retrofit getRetrofit(String baseUrl, Class cls) {
        return getRetrofit(baseUrl, cls, null);
    }

    public static RxManager getInstance() {
        if (instance == null) {
            synchronized (RxManager.class) {
                if (instance == null) {
                    instance = new RxManager();
                }
            }
        }
        return instance;
    }

    private RxManager() {
    }

    public Retrofit getRetrofit(String baseUrl, Class cls, NetConfigProvider provider) {
        if (empty(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }
        // The cache is checked before baseUrl is used, so a later call with a different baseUrl
        // for the same class returns the old instance until clearCache runs.
        Retrofit retrofit = retrofitMap.get(cls.getSimpleName());
        if (retrofit != null) {
            return retrofit;
        }
        if (provider == null) {
            provider = providerMap.get(cls.getSimpleName());
            // With no per-service registration, the common provider is used, created as
            // NetConfigProviderImpl on first need.
            if (provider == null) {
                // 未注册时使用默认配置
                if (mProvider == null) {
                    mProvider = new NetConfigProviderImpl();
                }
                provider = mProvider;
            }
        }
        //时间格式化
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient(baseUrl, cls, provider))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofitMap.put(cls.getSimpleName(), retrofit);
        // Records which provider built this service, so later builds after clearCache reuse it.
        providerMap.put(cls.getSimpleName(), provider);
        return retrofit;
    }

    private boolean empty(String str) {
        return str == null || str.isEmpty();
    }

    private OkHttpClient getClient(String baseUrl, Class serviceCls, NetConfigProvider provider) {
        if (empty(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }
        // A client built earlier for this class name is reused whatever provider is passed now.
        if (clientMap.get(serviceCls.getSimpleName()) != null) {
            return clientMap.get(serviceCls.getSimpleName());
        }
        //没有的话重新create
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Provider values are in seconds; 0 selects the default.
        builder.connectTimeout(provider.configConnectTimeoutSecs() == 0 ? connectTimeoutMills : TimeUnit.SECONDS.toMillis(provider.configConnectTimeoutSecs()), TimeUnit.MILLISECONDS);
        // A provider value of 30 becomes 30000 ms; 0 falls back to 10000 ms.
        builder.readTimeout(provider.configReadTimeoutSecs() == 0 ? readTimeoutMills : TimeUnit.SECONDS.toMillis(provider.configReadTimeoutSecs()), TimeUnit.MILLISECONDS);
        // The write timeout falls back to the read default, which is also 10000 ms.
        builder.writeTimeout(provider.configWriteTimeoutSecs() == 0 ? readTimeoutMills : TimeUnit.SECONDS.toMillis(provider.configWriteTimeoutSecs()), TimeUnit.MILLISECONDS);
        CookieJar cookieJar = provider.configCookie();
        if (null != cookieJar) {
            builder.cookieJar(cookieJar);
        }
        //https 处理
        provider.configHttps(builder);

        LogUtils.d(serviceCls.getSimpleName()+"安监类名");
        //安监服务使用安监拦截器，其他使用默认拦截器
        if(!serviceCls.getSimpleName().equals("AnjianService")){
            builder.addInterceptor(new RequestInterceptor(new DefaultHandlerImpl()));
        }else{
            builder.addInterceptor(new RequestInterceptor(new AnJianHandlerImpl()));
        }

        // Provider interceptors are added after the RequestInterceptor, so they run after it in
        // the chain.
        Interceptor[] interceptors = provider.configInterceptors();
        //自定义拦截器
        if (!empty(interceptors)) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // The logging interceptor is added last, so it logs the request as earlier interceptors
        // left it, with full bodies.
        if (provider.configLogEnable()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        OkHttpClient okHttpClient = builder.build();
        clientMap.put(serviceCls.getSimpleName(), okHttpClient);
        providerMap.put(serviceCls.getSimpleName(), provider);
        return okHttpClient;
    }

    private void checkProvider(NetConfigProvider provider) {
        if (provider == null) {
            throw new IllegalStateException("must register provider first");
        }
    }

    private boolean empty(Interceptor[] array) {
        return null == array || array.length == 0;
    }

    public static HttpDownService getDownLoadService() {
        return defaultClient(HttpDownService.class).create(HttpDownService.class);
    }


    /**
     * Unlike getService, this takes an explicit base URL. A cached Retrofit for the class still
     * wins.
     */
    public <S> S get(String baseUrl, Class<S> serviceCls) {
        return RxManager.getInstance().getRetrofit(baseUrl, serviceCls).create(serviceCls);
    }

    /**
     * Replaces the common fallback provider. It only affects services built after the call,
     * including those rebuilt after clearCache.
     */
    public void registerProvider(NetConfigProvider provider) {
        this.mProvider = provider;
    }

    /**
     * The name must equal the service class's simple name for getRetrofit to find this provider.
     */
    public void registerProvider(String serviceName, NetConfigProvider provider) {
        RxManager.getInstance().providerMap.put(serviceName, provider);
    }

    public NetConfigProvider getCommonProvider() {
        return mProvider;
    }

    /**
     * Only the Retrofit and client caches are cleared. The provider map stays, so rebuilt services
     * keep their earlier provider.
     */
    public void clearCache() {
        RxManager.getInstance().retrofitMap.clear();
        RxManager.getInstance().clientMap.clear();
    }

    /**
     * Returns the live map, not a copy; changes made through it alter the cache.
     */
    public Map<String, Retrofit> getRetrofitMap() {
        return retrofitMap;
    }

    public Map<String, OkHttpClient> getClientMap() {
        return clientMap;
    }
}
