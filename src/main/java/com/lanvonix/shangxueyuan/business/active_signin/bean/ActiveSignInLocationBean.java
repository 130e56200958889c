/*
 * Describes one sign-in place of a segment by its id, display name, coordinates and allowed
 * radius, with plain getters and setters for each field.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * One place of a sign-in segment: its name, position and the radius (metres) within which a
 * member may sign in.
 */
public class ActiveSignInLocationBean extends BaseBean {
    /**
     * Identifies this place within the segment; it is kept apart from the segment's own id.
     */
    private long segmentSignInLocationId;
    private String locationName;
    /**
     * Latitude and longitude in degrees, stored as doubles; both default to 0 until set.
     */
    private double lat;
    private double lng;
    /**
     * An int radius, so fractional metres are not kept.
     */
    private int locationScope;

    public long getSegmentSignInLocationId() {
        return segmentSignInLocationId;
    }

    public void setSegmentSignInLocationId(long segmentSignInLocationId) {
        this.segmentSignInLocationId = segmentSignInLocationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getLocationScope() {
        return locationScope;
    }

    public void setLocationScope(int locationScope) {
        this.locationScope = locationScope;
    }
}
