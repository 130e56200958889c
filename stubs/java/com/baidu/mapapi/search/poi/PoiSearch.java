// Stand-in for the Baidu LBS SDK (search): place search. There is no place service here: the only place known is
// the configured position (com.baidu.location.LocalPosition); a search finds it when the keyword occurs in its
// address (and its city matches, when the search is limited to the city), else RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocalPosition;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/** Searches places. */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Searches; the result reaches the listener on the main thread. False when no listener is set. */
    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        result.allPoi = new ArrayList<>();
        LocalPosition p = LocalPosition.get();
        boolean cityOk = !option.cityLimit || option.city == null || p == null || option.city.equals(p.city);
        if (p != null && option.pageNum == 0 && cityOk && option.keyword != null && p.address.contains(option.keyword)) {
            PoiInfo poi = new PoiInfo();
            // a place has a uid (a city result has none); the same place keeps the same one
            poi.uid = "local-" + p.latitude + "," + p.longitude;
            poi.name = p.address;
            poi.address = p.address;
            poi.city = p.city;
            poi.location = new LatLng(p.latitude, p.longitude);
            result.allPoi.add(poi);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> {
            if (listener == l) {
                l.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
