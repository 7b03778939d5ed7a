/*
 * Holds the banner images of a news column; each BannerListBean carries only an image path, which
 * is left null unless set from outside.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 资讯栏目轮播图的返回: data.bannerList 为图片，imgPath 相对于 BASE_URL。
 */
public class MessageBannerResponse extends BaseResponse<MessageBannerResponse.DataBean> {

    public static class DataBean {
        private List<BannerListBean> bannerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        /**
         * This is a distinct type from the same-shaped banner beans elsewhere, so their lists are
         * not interchangeable.
         */
        public static class BannerListBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
