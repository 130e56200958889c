// Stand-in for the Baidu LBS SDK (search): the point to find the address of.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Options of a reverse geocoding. */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
