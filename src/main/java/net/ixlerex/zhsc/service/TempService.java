package net.ixlerex.zhsc.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 第三方接口 (天气) 的 Retrofit 服务，返回未解析的原文。
 */
public interface TempService {

    /**
     * @param url    相对于 Retrofit baseUrl 的路径或完整地址
     * @param params 查询参数
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);
}
