/*
 * Plain holder of a chosen place. Nothing is checked, so the strings may be null and unset
 * coordinates read as 0.0.
 */
package com.lanvonix.shangxueyuan.component.map.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * A place picked for a check-in: map poi uid, name, address and coordinates.
 */
public class CheckInLocationBean extends BaseBean {
    private String uid;
    private String name;
    private String address;
    /**
     * 0.0 is both the default and a valid coordinate, so this class cannot tell an unset
     * coordinate from a real one.
     */
    private double latitude;
    private double longitude;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
