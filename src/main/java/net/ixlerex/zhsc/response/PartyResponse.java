package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 党建首页的返回: 顶部图片和功能模块。
 */
public class PartyResponse extends BaseResponse<PartyResponse.DataBean> {

    public static class DataBean {
        private TopBannerBean topBanner;
        private List<PartyModuleListBean> partyModuleList;

        public TopBannerBean getTopBanner() {
            return topBanner;
        }

        public List<PartyModuleListBean> getPartyModuleList() {
            return partyModuleList;
        }

        public static class TopBannerBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        /**
         * 一个党建模块。isLogin 为 1 需登录，isAuthentication 为 1 需实名且为党员。
         */
        public static class PartyModuleListBean {
            private int moduleId;
            private String moduleName;
            private String moduleAndroidurl;
            private String moduleLink;
            private int isLogin;
            private int isAuthentication;

            public int getModuleId() {
                return moduleId;
            }

            public String getModuleName() {
                return moduleName;
            }

            public String getModuleAndroidurl() {
                return moduleAndroidurl;
            }

            public String getModuleLink() {
                return moduleLink;
            }

            public int getIsLogin() {
                return isLogin;
            }

            public int getIsAuthentication() {
                return isAuthentication;
            }
        }
    }
}
