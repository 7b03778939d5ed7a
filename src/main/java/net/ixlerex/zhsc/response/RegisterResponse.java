package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 注册核验验证码的返回，data 为新注册用户的资料，与登录返回的用户资料同一格式。
 */
public class RegisterResponse extends BaseResponse<RegisterResponse.DataBean> {

    public static class DataBean extends LoginResponse.DataBean {
    }
}
