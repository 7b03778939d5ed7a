/*
 * Handler that returns every response unchanged, with no status or body check.
 */
package zity.net.basecommonmodule.net.intercepte;

import okhttp3.Response;

/**
 * 描述：安监服务（AnjianService）的应答不套用后台统一格式，原样交给调用方
 */
public class AnJianHandlerImpl implements RequestHandler {

    @Override
    public Response onAfterRequest(Response response) {
        return response;
    }
}
