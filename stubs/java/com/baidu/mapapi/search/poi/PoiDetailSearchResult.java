// Stand-in for the Baidu LBS SDK (search): details of places (never searched for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The details of places. */
public class PoiDetailSearchResult extends SearchResult {
}
