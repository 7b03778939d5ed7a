/*
 * Checks successful responses whose body parses as a JSON object. A "code" value other than 200
 * becomes an IOException carrying user_msg. Failed HTTP statuses, empty bodies, non-JSON,
 * non-object JSON and bodies without a code pass through untouched.
 */
package zity.net.basecommonmodule.net.intercepte;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Response;

/**
 * 描述：后台统一格式 {code, user_msg, data}：code 不是 200 时以 user_msg 作为错误信息；
 * 其他格式的应答（如天气接口）原样交给调用方
 */
public class DefaultHandlerImpl implements RequestHandler {

    public static final int CODE_SUCCESS = 200;

    @Override
    public Response onAfterRequest(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        // peekBody copies the whole body without consuming it, so the caller can still read the
        // original response.
        String body = response.peekBody(Long.MAX_VALUE).string();
        JsonObject json;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                return response;
            }
            json = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return response;
        }
        // Example: {"code":500,"user_msg":"x"} throws IOException("x"), while {"code":200} or a
        // body with no code is returned unchanged.
        if (json.has("code") && json.get("code").isJsonPrimitive() && json.get("code").getAsInt() != CODE_SUCCESS) {
            // Closed before throwing, because the response is handed to no one who could close it
            // later.
            response.close();
            // A missing or JSON-null user_msg gives the fixed fallback text instead.
            throw new IOException(json.has("user_msg") && !json.get("user_msg").isJsonNull()
                    ? json.get("user_msg").getAsString() : "请求失败");
        }
        return response;
    }
}
