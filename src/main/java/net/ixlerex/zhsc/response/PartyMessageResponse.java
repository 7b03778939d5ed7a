package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 党务资讯分页列表的返回: total 为总数，data 为本页新闻，与新闻列表同一格式。
 */
public class PartyMessageResponse extends BaseResponse<List<PartyMessageResponse.DataBean>> {

    private int total;

    public int getTotal() {
        return total;
    }

    /**
     * 一条党务新闻，字段同 MessageNewsResponse.DataBean。
     */
    public static class DataBean extends MessageNewsResponse.DataBean {
    }
}
