/*
 * Models the home-page response as a tree of plain beans: DataBean holds the groups, and each
 * group carries an optional banner plus service and notice lists. Groups implement MultiItemEntity
 * so a multi-type list adapter can pick each row's layout from getItemType, which turns the style
 * string into its number. Nothing here has setters, so every field keeps its Java default (null, 0
 * or false) unless set from outside these classes.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 首页 (getAppHome) 的返回: data.appGroups 为首页的各个分组。
 */
public class HomeDataResponse extends BaseResponse<HomeDataResponse.DataBean> {

    public static class DataBean {
        private List<AppGroupsBean> appGroups;

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        /**
         * 首页的一个分组。style 决定布局: "1001" 服务宫格，"1002" 公告，"1004" 带图片的服务组。
         */
        public static class AppGroupsBean implements MultiItemEntity {
            /**
             * The style is exposed only through getItemType; there is no getter for the raw
             * string.
             */
            private String style;
            private String groupTitle;
            private boolean showService;
            private BannerBean banner;
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public boolean isShowService() {
                return showService;
            }

            public BannerBean getBanner() {
                return banner;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            @Override
            public int getItemType() {
                // Parses the style text, e.g. "1004" gives 1004; a null or non-numeric style
                // throws NumberFormatException instead of returning a type.
                return Integer.parseInt(style);
            }

            /**
             * 分组图片，img 相对于 BASE_URL，可为空。
             */
            public static class BannerBean {
                /**
                 * Joining img to BASE_URL gives the full address; an empty img should be skipped
                 * rather than joined, or the result is just BASE_URL.
                 */
                private String img;
                private String link;

                public String getImg() {
                    return img;
                }

                public String getLink() {
                    return link;
                }
            }

            /**
             * 一项服务。isLogin 为 1 需登录，isIdentify 为 1 需实名认证。
             */
            public static class ServiceListBean {
                /**
                 * serviceId stays 0 when unset, so 0 cannot tell a missing id apart from a real
                 * one.
                 */
                private int serviceId;
                private String serviceName;
                private String serviceLink;
                private String serviceAndroidurl;
                private String serviceProfile;
                private int isLogin;
                private int isIdentify;

                public int getServiceId() {
                    return serviceId;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public String getServiceLink() {
                    return serviceLink;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceProfile() {
                    return serviceProfile;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }
            }

            /**
             * These are the same fields as the notice beans of the other response classes, but a
             * distinct type, so instances can't be passed where those are expected.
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
                     * The color is kept as text; turning it into a color value, e.g. with
                     * Color.parseColor, is left to the caller.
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
}
