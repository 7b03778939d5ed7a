/*
 * Holds one county for the address picker. The id, name and parent id are fixed at construction
 * with no setters. status is the only field that changes: setStatus flips it, and CountyAdapter
 * reads it to draw the selection.
 */
package net.ixlerex.zhsc.bean;

/**
 * 地址选择器中的县。status 为 true 表示当前选中。
 */
public class CountyEntity {
    private String countyId;
    private String countyName;
    private String countyParentId;
    private boolean status;

    public CountyEntity(String countyId, String countyName, String countyParentId, boolean status) {
        this.countyId = countyId;
        this.countyName = countyName;
        this.countyParentId = countyParentId;
        this.status = status;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getCountyParentId() {
        return countyParentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
