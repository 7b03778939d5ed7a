package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 版本检查的返回。isCanUpdate、isMustUpdate 为 1 表示可更新、强制更新；appPath 可为完整地址或相对路径。
 */
public class UpdateVersionResponse extends BaseResponse<UpdateVersionResponse.DataBean> {

    public static class DataBean {
        private int isCanUpdate;
        private int version;
        private String title;
        private String content;
        private String appPath;
        private int isMustUpdate;
        private String appName;

        public int getIsCanUpdate() {
            return isCanUpdate;
        }

        public int getVersion() {
            return version;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAppPath() {
            return appPath;
        }

        public int getIsMustUpdate() {
            return isMustUpdate;
        }

        public String getAppName() {
            return appName;
        }
    }
}
