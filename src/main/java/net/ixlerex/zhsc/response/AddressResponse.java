/*
 * Read-only holder for the flat address list; turning it into a tree means matching each row's
 * parentid against another row's id.
 */
package net.ixlerex.zhsc.response;

import java.util.List;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * 地址列表的返回。data 是所有级别的地址平铺在一起，parentid 为 "0" 的是省，其余按 parentid 挂在上一级下面。
 */
public class AddressResponse extends BaseResponse<List<AddressResponse.DataBean>> {

    public static class DataBean {
        private String id;
        private String name;
        /**
         * This is a string, so the province check must use equals("0") rather than ==.
         */
        private String parentid;
        private boolean status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentid() {
            return parentid;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
