package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 党员认证的返回，data.isPartymember 为 1 表示已是党员。
 */
public class PartyAuthenticationResponse extends BaseResponse<PartyAuthenticationResponse.DataBean> {

    public static class DataBean {
        private int isPartymember;

        public int getIsPartymember() {
            return isPartymember;
        }
    }
}
