/*
 * Models the newer home page and the user's service list as beans: DataBean holds the groups, and
 * each group carries several lists of content beans. Groups and daily-news items implement
 * MultiItemEntity so a multi-type list adapter can choose a layout from getItemType. Every bean
 * below DataBean is Serializable, so a whole group, nested lists included, can be written into an
 * Intent or Bundle. Only ServiceListBean has a constructor and a setter; all other fields are
 * read-only.
 */
package net.ixlerex.zhsc.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 新版首页 (getAppHome2) 与用户服务列表 (getService) 的返回: data.appGroups 为首页的各个分组。
 */
public class MainNewHomeResponse extends BaseResponse<MainNewHomeResponse.DataBean> {

    /**
     * DataBean itself is not Serializable, while the groups and their contents are, so pass groups
     * rather than the DataBean through an Intent.
     */
    public static class DataBean {
        private List<AppGroupsBean> appGroups;

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        /**
         * 首页的一个分组，style 决定布局: "1001" 我的应用，"1002" 公告，"1003" 轮播图和天气，"1006" 每日资讯，
         * "1007" 金融服务，"1008" 主题图片，"1009" 热门活动，"1010" 便民服务，"1011" 第二轮播图。
         * 整个分组会作为 Intent 参数传给服务编辑页，所以它和其中的每个类都可序列化。
         */
        public static class AppGroupsBean implements MultiItemEntity, Serializable {
            /**
             * The style is read only through getItemType, which parses it; there is no getter for
             * the raw text.
             */
            private String style;
            private String groupTitle;
            /**
             * Each list starts as null and stays null unless set from outside, so check it before
             * iterating, whichever style the group has.
             */
            private List<ServiceListBean> serviceList;
            private List<NoticeListBean> noticeList;
            private List<BannerListBean> bannerList;
            private List<DailyNewsBean> dailyNews;
            private List<FinanceServiceBean> financeService;
            private List<SubjectListBean> subjectList;
            private List<ActivityListBean> activityList;
            private List<ServiceAreaBean> serviceArea;
            private List<AnnouncementListBean> announcementList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            public List<BannerListBean> getBannerList() {
                return bannerList;
            }

            public List<DailyNewsBean> getDailyNews() {
                return dailyNews;
            }

            public List<FinanceServiceBean> getFinanceService() {
                return financeService;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public List<ActivityListBean> getActivityList() {
                return activityList;
            }

            public List<ServiceAreaBean> getServiceArea() {
                return serviceArea;
            }

            public List<AnnouncementListBean> getAnnouncementList() {
                return announcementList;
            }

            @Override
            public int getItemType() {
                // Turns the style text into the adapter's view type, e.g. "1003" gives 1003 and
                // "1011" gives 1011; a null or non-numeric style throws NumberFormatException.
                return Integer.parseInt(style);
            }

            /**
             * 一项服务。isLogin 为 1 需登录，isIdentify 为 1 需实名认证；fixed 为 true 的不能从我的应用中删除；
             * state 在编辑页中表示 0 已在我的应用、1 可添加。
             */
            public static class ServiceListBean implements Serializable {
                private int isIdentify;
                private int isLogin;
                private String serviceAndroidurl;
                private int serviceId;
                private String serviceLink;
                private String serviceName;
                /**
                 * fixed is read through getFixed rather than isFixed, and with no setter it can
                 * only be chosen at construction.
                 */
                private boolean fixed;
                private int index;
                private int imgRes;
                /**
                 * state is the only mutable field; setState can change it, e.g. from 1 to 0 when
                 * an addable service joins my apps, and because the field is not transient the
                 * change is carried along when the bean is serialized.
                 */
                private int state;

                /**
                 * The arguments go straight into fields in this order; isIdentify and isLogin are
                 * both int and come first, and swapped values would compile without error, so
                 * match the order carefully.
                 */
                public ServiceListBean(int isIdentify, int isLogin, String serviceAndroidurl, int serviceId,
                                       String serviceLink, String serviceName, boolean fixed, int index,
                                       int imgRes, int state) {
                    this.isIdentify = isIdentify;
                    this.isLogin = isLogin;
                    this.serviceAndroidurl = serviceAndroidurl;
                    this.serviceId = serviceId;
                    this.serviceLink = serviceLink;
                    this.serviceName = serviceName;
                    this.fixed = fixed;
                    this.index = index;
                    this.imgRes = imgRes;
                    this.state = state;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public int getServiceId() {
                    return serviceId;
                }

                public String getServiceLink() {
                    return serviceLink;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public boolean getFixed() {
                    return fixed;
                }

                public int getIndex() {
                    return index;
                }

                public int getImgRes() {
                    return imgRes;
                }

                public int getState() {
                    return state;
                }

                /**
                 * Accepts any int without checking it, so only 0 and 1 keep the meaning documented
                 * on the class.
                 */
                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * Same fields as the notice beans of the other home models, but Serializable so it can
             * travel inside a group.
             */
            public static class NoticeListBean implements Serializable {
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

                /**
                 * This is also Serializable; any nested bean type placed in a group must implement
                 * Serializable too, or writing the group throws NotSerializableException.
                 */
                public static class LabelsBean implements Serializable {
                    private String labelName;
                    private String strokeColor;

                    public String getLabelName() {
                        return labelName;
                    }

                    public String getStrokeColor() {
                        return strokeColor;
                    }
                }
            }

            /**
             * Holds just the image path; any joining with a base address is left to the caller.
             */
            public static class BannerListBean implements Serializable {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }

            /**
             * 一条每日资讯。newType 决定样式: 0 纯文字，1 一张图，2 三张图。
             */
            public static class DailyNewsBean implements MultiItemEntity, Serializable {
                private int newsId;
                private String newsTitle;
                /**
                 * getItemType returns newType unchanged, so the adapter receives exactly the
                 * number that was set.
                 */
                private int newType;
                private int commentCount;
                private int dzCount;
                /** 发布时间，毫秒。 */
                private long createTime;
                /**
                 * fontList and fileList mirror the labels and images of the paged news model, and
                 * each stays null when unset.
                 */
                private List<FontListBean> fontList;
                private List<FileListBean> fileList;

                public int getNewsId() {
                    return newsId;
                }

                public String getNewsTitle() {
                    return newsTitle;
                }

                public int getCommentCount() {
                    return commentCount;
                }

                public int getDzCount() {
                    return dzCount;
                }

                /**
                 * The value is in milliseconds, so new Date(getCreateTime()) gives the publish
                 * time directly, and dividing by 1000 gives Unix seconds.
                 */
                public long getCreateTime() {
                    return createTime;
                }

                public List<FontListBean> getFontList() {
                    return fontList;
                }

                public List<FileListBean> getFileList() {
                    return fileList;
                }

                @Override
                public int getItemType() {
                    // Unlike the group's getItemType, no parsing is needed here, so this cannot
                    // throw.
                    return newType;
                }

                /**
                 * Same shape as the notice labels but a separate type, so the two cannot be used
                 * in place of each other.
                 */
                public static class FontListBean implements Serializable {
                    private String labelName;
                    private String strokeColor;

                    public String getLabelName() {
                        return labelName;
                    }

                    public String getStrokeColor() {
                        return strokeColor;
                    }
                }

                /**
                 * One image of the item; a newType of 2 points to three images, but nothing here
                 * checks how many entries the list holds.
                 */
                public static class FileListBean implements Serializable {
                    private String filePath;

                    public String getFilePath() {
                        return filePath;
                    }
                }
            }

            /**
             * Like ServiceListBean it keeps both serviceAndroidurl and serviceLink, but it has no
             * login or identity flags and no constructor.
             */
            public static class FinanceServiceBean implements Serializable {
                private String serviceName;
                private String serviceAndroidurl;
                private String serviceLink;

                public String getServiceName() {
                    return serviceName;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceLink() {
                    return serviceLink;
                }
            }

            /**
             * Same picture-and-link pair as the activity items, without their title and remark.
             */
            public static class SubjectListBean implements Serializable {
                private String picture;
                private String link;

                public String getPicture() {
                    return picture;
                }

                public String getLink() {
                    return link;
                }
            }

            public static class ActivityListBean implements Serializable {
                private String picture;
                private String title;
                private String remark;
                private String link;

                public String getPicture() {
                    return picture;
                }

                public String getTitle() {
                    return title;
                }

                public String getRemark() {
                    return remark;
                }

                public String getLink() {
                    return link;
                }
            }

            /**
             * Carries only the two target addresses, named the same as in ServiceListBean.
             */
            public static class ServiceAreaBean implements Serializable {
                private String serviceAndroidurl;
                private String serviceLink;

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceLink() {
                    return serviceLink;
                }
            }

            /**
             * The only bean here with an int id next to an image and a link; the id stays 0 when
             * unset.
             */
            public static class AnnouncementListBean implements Serializable {
                private int id;
                private String imgPath;
                private String link;

                public int getId() {
                    return id;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
