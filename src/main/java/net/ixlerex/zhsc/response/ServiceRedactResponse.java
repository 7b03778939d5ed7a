package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 用户服务列表的返回: data.appGroups[].serviceList[]，每项服务有图标和名称。
 */
public class ServiceRedactResponse extends BaseResponse<ServiceRedactResponse.DataBean> {

    public static class DataBean {

        public static class AppGroupsBean {

            public static class ServiceListBean {
                private String serviceAndroidurl;
                private String serviceName;

                public String getServiceAndroidurl() {
                    return serviceAndroidurl;
                }

                public String getServiceName() {
                    return serviceName;
                }
            }
        }
    }
}
