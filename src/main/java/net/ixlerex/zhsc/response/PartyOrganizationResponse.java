package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 党组织列表的返回，data 为党组织数组。
 */
public class PartyOrganizationResponse extends BaseResponse<List<PartyOrganizationResponse.DataBean>> {

    public static class DataBean {
        private int partyOrgId;
        private String partyOrgName;

        public int getPartyOrgId() {
            return partyOrgId;
        }

        public String getPartyOrgName() {
            return partyOrgName;
        }
    }
}
