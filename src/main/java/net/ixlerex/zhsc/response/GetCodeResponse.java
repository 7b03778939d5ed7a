/*
 * Result of a verification-code request, whose only payload is the int userId, which is left at 0
 * if never set.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 获取验证码的返回: {"code":..,"user_msg":"..","data":{"userId":1}}。
 */
public class GetCodeResponse extends BaseResponse<GetCodeResponse.DataBean> {

    public static class DataBean {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
