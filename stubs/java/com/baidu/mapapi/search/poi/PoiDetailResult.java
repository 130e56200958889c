// Stand-in for the Baidu LBS SDK (search): details of one place (old form) (never searched for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The details of one place (old form). */
public class PoiDetailResult extends SearchResult {
}
