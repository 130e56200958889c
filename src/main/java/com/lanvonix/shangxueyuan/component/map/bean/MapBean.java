package com.lanvonix.shangxueyuan.component.map.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * What MapFragment shows: a point (-10086 in a coordinate means none given), whether the device
 * is to be located first and whether the map takes gestures.
 */
public class MapBean extends BaseBean {
    private double latitude = -10086;
    private double longitude = -10086;
    private boolean needPositioning = true;
    private boolean allGesturesEnabled = true;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isNeedPositioning() {
        return needPositioning;
    }

    public void setNeedPositioning(boolean needPositioning) {
        this.needPositioning = needPositioning;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean allGesturesEnabled) {
        this.allGesturesEnabled = allGesturesEnabled;
    }
}
