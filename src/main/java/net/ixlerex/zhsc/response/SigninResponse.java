package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 签到的返回，只用到公共的 code 与 user_msg。
 */
public class SigninResponse extends BaseResponse<Object> {
}
