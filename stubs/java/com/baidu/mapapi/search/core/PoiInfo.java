// Stand-in for the Baidu LBS SDK (search): a point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Name, address, city and position of a place. */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String uid;
    public LatLng location;
}
