/*
 * Models the news home: DataBean holds three independent lists of banners, citizen hot cards and
 * notices, each a getter-only bean tree whose fields keep their defaults unless set from outside.
 * The beans share shapes with other response classes but are separate types.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 资讯首页的返回: 轮播图、市民热点和公告。
 */
public class MessageResponse extends BaseResponse<MessageResponse.DataBean> {

    /**
     * Any of the three lists can be null on its own, so each needs its own check before use.
     */
    public static class DataBean {
        private List<BannerListBean> bannerList;
        private List<CitizenHotListBean> citizenHotList;
        private List<NoticeListBean> noticeList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<CitizenHotListBean> getCitizenHotList() {
            return citizenHotList;
        }

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        public static class BannerListBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        /**
         * 市民热点卡片: imgPath 相对于 BASE_URL，newType 为新闻样式。
         */
        public static class CitizenHotListBean {
            /**
             * Unlike the paged news items, a hot card has one imgPath string instead of a file
             * list, and no counts or time.
             */
            private int newsId;
            private String newsTitle;
            private String imgPath;
            private int newType;

            public int getNewsId() {
                return newsId;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getImgPath() {
                return imgPath;
            }

            public int getNewType() {
                return newType;
            }
        }

        /**
         * Same fields as the home models' notice beans but a distinct type, so converting between
         * them means copying each field.
         */
        public static class NoticeListBean {
            private int noticeId;
            private String noticeName;
            private List<LabelsBean> labels;

            public int getNoticeId() {
                return noticeId;
            }

            public String getNoticeName() {
                return noticeName;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public static class LabelsBean {
                private String labelName;
                /**
                 * The color is kept as text like the other label colors, and nothing here parses
                 * it.
                 */
                private String strokeColor;

                public String getLabelName() {
                    return labelName;
                }

                public String getStrokeColor() {
                    return strokeColor;
                }
            }
        }
    }
}
