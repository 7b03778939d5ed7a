package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 身份证认证的返回，data 是认证后的用户资料 (isRealname、realName、userIdcard)，与用户资料同形。
 */
public class IdCardResponse extends BaseResponse<UserMessageResponse.DataBean> {
}
