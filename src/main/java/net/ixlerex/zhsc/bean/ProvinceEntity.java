/*
 * Holds one province for the address picker. Its id, name and parent id are set once in the
 * constructor and have no setters. Only status can change afterwards, through setStatus, so the
 * selected province is tracked by flipping this flag on the chosen entity.
 */
package net.ixlerex.zhsc.bean;

/**
 * 地址选择器中的省。status 为 true 表示当前选中。
 */
public class ProvinceEntity {
    private String provinceId;
    private String provinceName;
    private String provinceParentId;
    private boolean status;

    public ProvinceEntity(String provinceId, String provinceName, String provinceParentId, boolean status) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.provinceParentId = provinceParentId;
        this.status = status;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceParentId() {
        return provinceParentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
