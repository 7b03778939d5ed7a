package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 修改用户资料的返回，data 为保存后的资料。
 */
public class UpdateUserResponse extends BaseResponse<UpdateUserResponse.DataBean> {

    public static class DataBean {
        private String headSculpture;
        private String nickName;
        private String personalSignature;
        private int integrals;
        private String userEmail;
        private int isSign;
        private int isRealname;
        private int isPartymember;
        /** 保存的地址 id，即上传的 addressIdList 原文，例如 "[\"11\",\"1101\"]"。 */
        private String addressIdList;
        private String addressName;

        public String getHeadSculpture() {
            return headSculpture;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getIntegrals() {
            return integrals;
        }

        public String getUserEmail() {
            return userEmail;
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

        public String getAddressIdList() {
            return addressIdList;
        }

        public String getAddressName() {
            return addressName;
        }
    }
}
