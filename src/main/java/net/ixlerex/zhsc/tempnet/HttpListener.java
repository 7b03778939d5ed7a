package net.ixlerex.zhsc.tempnet;

/**
 * HttpHelper 请求的结果回调，在主线程调用。
 */
public interface HttpListener {

    /**
     * @param json 返回的原文
     */
    void success(String json);

    /**
     * @param message 出错信息
     */
    void fail(String message);
}
