/*
 * Holds one village for the address picker. The id, name and parent id are set once in the
 * constructor and have no setters. status is the only field that can change, through setStatus,
 * and marks the current selection.
 */
package net.ixlerex.zhsc.bean;

/**
 * 地址选择器中的村。status 为 true 表示当前选中。
 */
public class VillageEntity {
    private String villageId;
    private String villageName;
    private String villageParentId;
    private boolean status;

    public VillageEntity(String villageId, String villageName, String villageParentId, boolean status) {
        this.villageId = villageId;
        this.villageName = villageName;
        this.villageParentId = villageParentId;
        this.status = status;
    }

    public String getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageParentId() {
        return villageParentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
