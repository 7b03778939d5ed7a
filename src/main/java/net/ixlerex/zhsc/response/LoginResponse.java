/*
 * Holds the logged-in user's profile returned by login; DataBean is getter-only, so each field
 * stays at its default (null or 0) unless set from outside.
 */
package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 登录的返回，data 为登录用户的资料。
 */
public class LoginResponse extends BaseResponse<LoginResponse.DataBean> {

    public static class DataBean {
        /**
         * userId is an int, the same type as the userId in GetCodeResponse, so the two can be
         * compared directly.
         */
        private int userId;
        private String userPhone;
        private String password;
        private String realName;
        private int userSex;
        private String nickName;
        private String userIdcard;
        private String userEmail;
        /**
         * isRealname, isPartymember and isSign are ints, not booleans, so checks compare against
         * the number received.
         */
        private int isRealname;
        private int isPartymember;
        private String headSculpture;
        /**
         * integrals is a whole-number count that cannot hold fractions and keeps 0 when unset.
         */
        private int integrals;
        private int isSign;
        private String personalSignature;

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

        /**
         * userSex is an int code whose values are not defined in this class.
         */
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

        public int getIsRealname() {
            return isRealname;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public int getIntegrals() {
            return integrals;
        }

        public int getIsSign() {
            return isSign;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }
    }
}
