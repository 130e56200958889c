// Stand-in for the Baidu LBS SDK (search): the geocoder. There is no geocoding service here: a point within 2 km
// of the configured position (com.baidu.location.LocalPosition) gets that position's address and one place
// there; any other point gets RESULT_NOT_FOUND. Results reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocalPosition;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;

/** Finds addresses of points. */
public class GeoCoder {
    private static final double NEAR_METRES = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks up the address of the option's point; false when no listener is set. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.poiList = new ArrayList<>();
        LocalPosition p = LocalPosition.get();
        if (p != null && DistanceUtil.getDistance(option.location, new LatLng(p.latitude, p.longitude)) <= NEAR_METRES) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = p.address;
            PoiInfo poi = new PoiInfo();
            poi.name = p.address;
            poi.address = p.address;
            poi.city = p.city;
            poi.location = new LatLng(p.latitude, p.longitude);
            result.poiList.add(poi);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
