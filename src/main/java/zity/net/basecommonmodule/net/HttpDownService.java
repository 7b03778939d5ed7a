package zity.net.basecommonmodule.net;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 描述：文件下载服务
 */
public interface HttpDownService {

    /** 下载文件，响应体以流的方式读取 */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);
}
