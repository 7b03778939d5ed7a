package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 按名称搜索服务的返回，data 为匹配的服务。
 */
public class SearchServiceResponse extends BaseResponse<List<SearchServiceResponse.DataBean>> {

    /**
     * 一项服务。isLogin 为 1 需登录，isIdentify 为 1 需实名认证。
     */
    public static class DataBean {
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
