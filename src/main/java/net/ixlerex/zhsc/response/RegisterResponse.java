package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 注册核验验证码的返回，data 为新注册用户的资料。
 */
public class RegisterResponse extends BaseResponse<RegisterResponse.DataBean> {

    public static class DataBean {
        private int userId;
        private String userPhone;
        private String password;
        private String realName;
        private int isRealname;
        private int userSex;
        private String nickName;
        private String userIdcard;
        private String userEmail;
        private int isPartymember;
        private String headSculpture;
        private String personalSignature;
        private int isSign;
        private int integrals;

        public int getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getPassword() {
            return password;
        }

        public String getRealName() {
            return realName;
        }

        public int getIsRealname() {
            return isRealname;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIdcard() {
            return userIdcard;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIntegrals() {
            return integrals;
        }
    }
}
