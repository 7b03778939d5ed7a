/*
 * Holds one city for the address picker. The id, name and parent id are fixed at construction.
 * status is the only field that changes: setStatus flips it, and CityAdapter reads it to draw the
 * selection.
 */
package net.ixlerex.zhsc.bean;

/**
 * 地址选择器中的市。status 为 true 表示当前选中。
 */
public class CityEntity {
    private String cityId;
    private String cityName;
    private String cityParentId;
    private boolean status;

    public CityEntity(String cityId, String cityName, String cityParentId, boolean status) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityParentId = cityParentId;
        this.status = status;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityParentId() {
        return cityParentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
