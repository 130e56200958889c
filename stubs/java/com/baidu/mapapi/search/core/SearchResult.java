// Stand-in for the Baidu LBS SDK (search): the base of search results.
package com.baidu.mapapi.search.core;

/** Whether a search found something. */
public class SearchResult {

    /** Error numbers of a search. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, NETWORK_ERROR, SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
