// Stand-in for the Baidu LBS SDK (search): receives geocoding results.
package com.baidu.mapapi.search.geocode;

/** Told the result of a geocoding or reverse geocoding. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
