/*
 * Holds one town or street for the address picker. The id, name and parent id are fixed at
 * construction. status is the only field that can change, through setStatus, and marks the current
 * selection.
 */
package net.ixlerex.zhsc.bean;

/**
 * 地址选择器中的乡镇街道。status 为 true 表示当前选中。
 */
public class TownEntity {
    private String townId;
    private String townName;
    private String townParentId;
    private boolean status;

    public TownEntity(String townId, String townName, String townParentId, boolean status) {
        this.townId = townId;
        this.townName = townName;
        this.townParentId = townParentId;
        this.status = status;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownParentId() {
        return townParentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
