package zity.net.basecommonmodule.commonbase;

import java.io.Serializable;

/**
 * 描述：后台统一返回格式 {code, user_msg, data}；失败的 code 已由 RequestInterceptor 转成错误
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String user_msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getUser_msg() {
        return user_msg;
    }

    public T getData() {
        return data;
    }
}
