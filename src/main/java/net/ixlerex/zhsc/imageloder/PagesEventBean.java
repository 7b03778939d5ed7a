/*
 * Carries one page event over the bus. It holds a numeric event type, the target page id and,
 * optionally, a JavaScript value and a DSBridge completion handler for answering the page.
 * JsAPiCallNative posts types 0 and 1 through the two-argument constructor, which leaves jsValue
 * empty and the handler null.
 */
package net.ixlerex.zhsc.imageloder;

import wendu.dsbridge.CompletionHandler;

public class PagesEventBean {

    public int eventType = -1;//事件类型
    public String pagesId = "";//页面id
    public String jsValue = "";
    public CompletionHandler<String> mCompletionHandler;
    public static final int EVENT_LOCATION_DETAIL_CALLBACK = 4;

    public PagesEventBean(int eventType, String pagesId) {
        this.eventType = eventType;
        this.pagesId = pagesId;
    }

    public PagesEventBean(int eventType, String pagesId, String jsValue, CompletionHandler<String> completionHandler) {
        this.eventType = eventType;
        this.pagesId = pagesId;
        this.jsValue = jsValue;
        this.mCompletionHandler = completionHandler;
    }
}
