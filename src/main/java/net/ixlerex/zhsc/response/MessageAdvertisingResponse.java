/*
 * Holds the column-advert list; reading the first entry needs a non-empty data list, since get(0)
 * on an empty list throws IndexOutOfBoundsException.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 栏目广告的返回，data 为广告数组，只用第一条: picture 相对于 BASE_URL，link 为点击打开的地址。
 */
public class MessageAdvertisingResponse extends BaseResponse<List<MessageAdvertisingResponse.DataBean>> {

    public static class DataBean {
        private String link;
        private String picture;

        public String getLink() {
            return link;
        }

        public String getPicture() {
            return picture;
        }
    }
}
