package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 服务列表的返回: data.appGroups 为分组，每组有标题和服务。
 */
public class ThreeServiceResponse extends BaseResponse<ThreeServiceResponse.DataBean> {

    public static class DataBean {
        private List<AppGroupsBean> appGroups;

        public List<AppGroupsBean> getAppGroups() {
            return appGroups;
        }

        public static class AppGroupsBean {
            private String groupTitle;
            private List<ServiceListBean> serviceList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public List<ServiceListBean> getServiceList() {
                return serviceList;
            }

            /**
             * 一项服务。isLogin 为 1 需登录，isIdentify 为 1 需实名认证。
             */
            public static class ServiceListBean {
                private String serviceName;
                private String serviceAndroidurl;
                private String serviceLink;
                private int isLogin;
                private int isIdentify;

                public String getServiceName() {
                    return serviceName;
                }

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceLink() {
                    return serviceLink;
                }

                public int getIsLogin() {
                    return isLogin;
                }

                public int getIsIdentify() {
                    return isIdentify;
                }
            }
        }
    }
}
