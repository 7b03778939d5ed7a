package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 按标题搜索新闻的返回，data 为结果，url 为相对于 BASE_URL 的详情页。
 */
public class MessageSearchResponse extends BaseResponse<List<MessageSearchResponse.DataBean>> {

    public static class DataBean {
        private String newsTitle;
        private String url;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
