/*
 * Models the older home-page response: a head banner and a list of groups, each with an optional
 * banner plus service and notice lists. Unlike the newer home models, groups here are not
 * MultiItemEntity; callers read the style text through getStyle and branch on it themselves. The
 * head image path is typed Object, so readers must convert it before use. All classes are
 * getter-only, so unset fields keep their Java defaults.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 首页 (getAppHome) 的返回，旧版首页用: 头图 headBanner 和分组 appGroups。
 */
public class HomeResponse extends BaseResponse<HomeResponse.DataBean> {

    public static class DataBean {
        private HeadBannerBean headBanner;
        private List<AppGroupsBean> appGroups;

        public HeadBannerBean getHeadBanner() {
            return headBanner;
        }

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        public static class HeadBannerBean {
            /**
             * The image is reached as headBanner.groupChidrens.imgPath; each step can be null, so
             * every level needs a check before the path is read.
             */
            private GroupChidrensBean groupChidrens;

            public GroupChidrensBean getGroupChidrens() {
                return groupChidrens;
            }

            public static class GroupChidrensBean {
                /** 头图路径，相对于 BASE_URL。 */
                private Object imgPath;

                /**
                 * Declared as Object, so the value must be checked, e.g. with instanceof String,
                 * or turned into text with toString before it is joined to BASE_URL.
                 */
                public Object getImgPath() {
                    return imgPath;
                }
            }
        }

        /**
         * 首页的一个分组。style 为 "1001" 服务宫格，"1002" 公告，"1004" 带图片的服务组。
         */
        public static class AppGroupsBean {
            private String style;
            private String groupTitle;
            private boolean showService;
            private BannerBean banner;
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;

            /**
             * Raw style text; compare with equals, e.g. "1002".equals(getStyle()), which also
             * stays false when style is null.
             */
            public String getStyle() {
                return style;
            }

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

            /**
             * Same shape as the banner in the newer home model but a separate type, so values
             * cannot be shared between the two.
             */
            public static class BannerBean {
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
             * 轮播图，旧版首页只声明了列表，未读取内容。
             */
            public static class BannerListBean {
            }

            /**
             * 一项服务。isLogin 为 1 需登录，isIdentify 为 1 需实名认证。
             */
            public static class ServiceListBean {
                private int serviceId;
                private String serviceName;
                private String serviceLink;
                private String serviceAndroidurl;
                private String serviceProfile;
                /**
                 * This is the only field this bean has beyond the newer home model's service
                 * fields; it is an int whose values are not interpreted in this class.
                 */
                private int serviceStatus;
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

                public int getServiceStatus() {
                    return serviceStatus;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }
            }

            /**
             * Each notice carries its own labels list, which stays null when unset, so iterate
             * over it only after a null check.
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
                     * The color is kept as text; parsing is left to whoever draws the label.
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
