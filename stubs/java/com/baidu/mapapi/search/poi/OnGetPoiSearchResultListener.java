// Stand-in for the Baidu LBS SDK (search): receives place search results.
package com.baidu.mapapi.search.poi;

/** Told the results of place searches. */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
