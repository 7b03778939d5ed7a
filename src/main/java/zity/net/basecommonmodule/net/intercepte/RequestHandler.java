package zity.net.basecommonmodule.net.intercepte;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描述：RequestInterceptor 处理服务器应答的方式
 */
public interface RequestHandler {

    /**
     * @return 交给调用方的应答；抛出的 IOException 以其 message 作为错误交给调用方
     */
    Response onAfterRequest(Response response) throws IOException;
}
