/*
 * Declares the app's HTTP calls for Retrofit: each method describes one request, and Retrofit
 * builds an implementation whose methods return RxJava Observables. Paths that begin with "/"
 * resolve against the host of the base URL the Retrofit instance was built with. getWeather and
 * updateVersion give absolute URLs that bypass that base. Arguments travel four ways: @Field
 * values in a form-encoded body, @Query and @QueryMap values in the URL, @Part lists as multipart
 * sections, and @Body as a body the caller builds. Methods typed ResponseBody hand back the raw
 * body, and the rest are decoded into their response classes by the converter registered on that
 * Retrofit instance.
 */
package net.ixlerex.zhsc.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.response.IdCardResponse;
import net.ixlerex.zhsc.response.LoginResponse;
import net.ixlerex.zhsc.response.MessageAdvertisingResponse;
import net.ixlerex.zhsc.response.MessageBannerResponse;
import net.ixlerex.zhsc.response.MessageNavigationResponse;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.response.MessageResponse;
import net.ixlerex.zhsc.response.MessageSearchResponse;
import net.ixlerex.zhsc.response.PartyAuthenticationResponse;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.response.PartyOrganizationResponse;
import net.ixlerex.zhsc.response.PartyResponse;
import net.ixlerex.zhsc.response.RegisterResponse;
import net.ixlerex.zhsc.response.SearchServiceResponse;
import net.ixlerex.zhsc.response.SigninResponse;
import net.ixlerex.zhsc.response.ThreeServiceResponse;
import net.ixlerex.zhsc.response.UpdateUserResponse;
import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.response.UserMessageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Holds no state; Retrofit.create turns it into a proxy. Each Observable is cold, so nothing is
 * sent until subscription, and every new subscription sends the request again. A non-2xx reply
 * reaches onError as an HttpException rather than as a parsed response.
 */
public interface ApiService {


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/zhscapp/appLogin/login")
    Observable<LoginResponse> toLogin(
            @Field("username") String username
            , @Field("loginType") String loginType
            , @Field("password") String password
            , @Field("code") String code);

    /**
     * Posts timeStamp and sign as form fields and returns the raw body, which the caller must read
     * and close. Because timeStamp is a boxed Long, passing null leaves that field out of the form
     * instead of failing.
     */
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/orgList")
    Observable<ResponseBody> getAddress(@Field("timeStamp") Long timeStamp, @Field("sign") String sign);

    /**
     * @param city     城市名称
     * @param outPut   json
     * @param callBack ak
     */
    @GET("http://api.map.baidu.com/telematics/v3/weather")
    Observable<ResponseBody> getWeather(@Query("location") String city
            , @Query("output") String outPut
            , @Query("ak") String callBack);

    /**
     * GET with userId in the query string. A null userId drops the parameter, while the int
     * userIds elsewhere are always sent. The result is raw, so parsing is left to the caller.
     */
    @GET("/zhscapp/appHome/getAppHome2")
    Observable<ResponseBody> getHomeData(@Query("userId") String userId);

    /**
     * Each map entry becomes one query parameter, so {a=1, b=2} gives ?a=1&b=2. A null key or
     * value in the map makes Retrofit reject the call.
     */
    @GET("/zhscapp/appInformation/bannerList")
    Observable<MessageBannerResponse> getMessageBanner(@QueryMap Map<String, String> stringMap);

    /**
     * Uses the same query-map scheme as the banner call, but decodes the result as
     * MessageNewsResponse, the type getNews also uses for its own endpoint.
     */
    @GET("/zhscapp/appInformation/listNewsByCategoryId")
    Observable<MessageNewsResponse> getMessageContent(@QueryMap Map<String, String> stringMap);

    /**
     * @param userId 用户id
     */
    @GET("/zhscapp/appInformation/newsCatalogList")
    Observable<MessageNavigationResponse> getNavigationData(@Query("userId") int userId);

    /**
     * @param userId 用户id
     */
    @GET("/zhscapp/appHome/listNewsByName")
    Observable<MessageSearchResponse> getMessageSearch(@Query("name") String serchText
            , @Query("userId") int userId);

    /**
     * Unlike the /zhscapp endpoints, this path sits under /szhj on the same host. The value named
     * userId is sent as the machineId parameter.
     */
    @GET("/szhj/app/newscategoryList/advertisement")
    Observable<MessageAdvertisingResponse> getMessageAdvertising(@Query("newscategoryListId") int newscategoryListId
            , @Query("machineId") String userId);

    @POST("/zhscapp/appMySetting/getAppUserById")
    @FormUrlEncoded
    Observable<UserMessageResponse> getUserMessage(@Field("userId") int userId);


    /**
     * Takes no arguments, so the POST carries no parameters and every call sends an identical
     * request.
     */
    @POST("/zhscapp/appInformation/getAppConsultation")
    Observable<MessageResponse> messageResponse();


    /**
     * 获取首页数据
     */
    @POST("/zhscapp/appHome/getAppHome")
    Observable<ResponseBody> homeResponse(@Query("userId") int userId);


    /**
     * 获取新闻数据
     */
    @POST("/zhscapp/appInformation/getDailyNews")
    Observable<MessageNewsResponse> getNews(@QueryMap Map<String, String> signMap);

    /**
     * 获取党务专业列表
     */
    @POST("/zhscapp/appMySetting/partyOrgList")
    Observable<PartyOrganizationResponse> getPartyList();


    /**
     * 获取党务专区列表、热点讨论、党务风采
     */
    @POST("/zhscapp/appParty/getAppParty")
    Observable<PartyResponse> partyResponse(@QueryMap Map<String, String> signMap);

    /**
     * 三联活动列表
     */
    @POST("/zhscapp/appHome/getService")
    Observable<ThreeServiceResponse> threeService(@Query("userId") int userId);

    /**
     * 根据用户的 id 获取党务信息列表
     */
    @POST("/zhscapp/appParty/getPartyInformation")
    Observable<PartyMessageResponse> getPartyMessage(@QueryMap Map<String, String> signMap);

    /**
     * 获取用户的服务列表
     */
    @POST("/zhscapp/appHome/getService")
    Observable<ResponseBody> serviceRedact(@Query("userId") int userId);

    /**
     * 保存用户修改的服务列表
     */
    @POST("/zhscapp/appHome/updateServiceFavorites")
    Observable<BaseResponse> updateServiceList(@Body RequestBody body);

    /**
     * 保存用户修改的服务列表
     */
    @GET("/zhscapp/appHome/updateServiceFavorites")
    Observable<BaseResponse<Boolean>> updateServiceListByQuery(@Query("userId") String userId, @Query("serviceIds") String service_ids);

    /**
     * 按名称搜索服务
     */
    @POST("/zhscapp/appHome/getServiceByName")
    Observable<SearchServiceResponse> searchService(@Query("serviceName") String serviceName, @Query("userId") int userId);

    /**
     * 获取用户的签到信息
     */
    @POST("/zhscapp/appMySetting/sign")
    Observable<SigninResponse> isSignin(@Query("userId") int userId);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/changePhone")
    Observable<BaseResponse> updatePhoneNumber(@Field("userId") int userId, @Field("phone") String phone, @Field("phoneCode") String phoneCode);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/updatePassword")
    Observable<BaseResponse> updatePassword(@Field("userId") int userId, @Field("password") String password, @Field("password2") String password2);

    /**
     * 修改手机号获取验证码
     */
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/getPhoneCodeForFoChangePhone")
    Observable<GetCodeResponse> updateGetCode(@Field("phone") String phone);

    /**
     * 修改用户信息
     */
    @Multipart
    @POST("/zhscapp/appMySetting/updateAppUserById")
    Observable<UpdateUserResponse> updateUserMessage(@Part List<MultipartBody.Part> parts);

    /**
     * 身份证认证
     */
    @Multipart
    @POST("/zhscapp/appMySetting/appIdCardAuthen")
    Observable<IdCardResponse> identityCardAuthentication(@Query("userId") int userId, @Query("realName") String realName, @Query("userIdcard") String userIdcard, @Part List<MultipartBody.Part> parts, @Part List<MultipartBody.Part> parts2);

    /**
     * 校验手机验证码
     */
    @POST("/zhscapp/appLogin/checkCodePhone")
    Observable<BaseResponse> checkCode(@Query("phone") String phone, @Query("sms_stats") String sms_stats, @Query("code") String code);

    /**
     * 注册获取验证码
     */
    @FormUrlEncoded
    @POST("/zhscapp/register/registerSendSms")
    Observable<GetCodeResponse> registerPhone(@Field("phone") String phone, @Field("type") String type);

    /**
     * 注册核验证码
     */
    @FormUrlEncoded
    @POST("/zhscapp/register/registerCodeIsTrue")
    Observable<RegisterResponse> toRegister(@Field("phone") String phone, @Field("code") String code);

    /**
     * 党务认证功能
     */
    @POST("/zhscapp/appMySetting/appPartyAuthen")
    Observable<PartyAuthenticationResponse> partyAuthentication(@Query("userId") int userId, @Query("partyOrgId") int partyOrgId, @Query("partyName") String partyName, @Query("partyIdcard") String partyIdcard);


    /**
     * An absolute URL overrides the Retrofit base URL, so this call goes to a different host from
     * every other call. The value named phone fills the os field and appKey fills sign; projectId
     * and timestamp are also sent as form fields.
     */
    @FormUrlEncoded
    @POST("http://updates.example/manage/version/getVersion")
    Observable<UpdateVersionResponse> updateVersion(@Field("os") String phone, @Field("projectId") int projectId
            , @Field("sign") String appKey, @Field("timestamp") Long timeStamp);


}
