// Stand-in for the Baidu LBS SDK (search): indoor places (never searched for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The indoor places. */
public class PoiIndoorResult extends SearchResult {
}
