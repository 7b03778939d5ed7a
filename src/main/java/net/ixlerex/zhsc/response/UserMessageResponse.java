package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 用户资料的返回。身份证认证的返回 (IdCardResponse) 也带这个 DataBean。
 */
public class UserMessageResponse extends BaseResponse<UserMessageResponse.DataBean> {

    public static class DataBean {
        private String headSculpture;
        private String nickName;
        private String personalSignature;
        private int userSex;
        private String userPhone;
        private String userEmail;
        private String addressName;
        /** 五级地址的 id，从省到村，例如 ["11","1101"]。 */
        private List<String> addressIdList;
        private int integrals;
        private int isSign;
        private int isRealname;
        private int isPartymember;
        private String realName;
        private String userIdcard;

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getAddressName() {
            return addressName;
        }

        public List<String> getAddressIdList() {
            return addressIdList;
        }

        public int getIntegrals() {
            return integrals;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIsRealname() {
            return isRealname;
        }

        public int getIsPartymember() {
            return isPartymember;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserIdcard() {
            return userIdcard;
        }
    }
}
