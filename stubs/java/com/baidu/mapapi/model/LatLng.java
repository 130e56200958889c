// Stand-in for the Baidu LBS SDK (map): a point.
package com.baidu.mapapi.model;

/** Latitude and longitude. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
