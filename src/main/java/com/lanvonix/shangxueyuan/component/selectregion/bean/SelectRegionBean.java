/*
 * Carries one region selection as up to three Region values (province, city, county), any of which
 * may be null. The picker fragment reads it as the preselection and passes it to its change
 * listener after each tap.
 */
package com.lanvonix.shangxueyuan.component.selectregion.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.Region;

public class SelectRegionBean extends BaseBean {
    private Region provinceData;
    private Region cityData;
    private Region countyData;

    public Region getProvinceData() {
        return provinceData;
    }

    public void setProvinceData(Region provinceData) {
        this.provinceData = provinceData;
    }

    public Region getCityData() {
        return cityData;
    }

    public void setCityData(Region cityData) {
        this.cityData = cityData;
    }

    public Region getCountyData() {
        return countyData;
    }

    public void setCountyData(Region countyData) {
        this.countyData = countyData;
    }
}
