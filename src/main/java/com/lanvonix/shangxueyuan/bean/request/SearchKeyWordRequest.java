/*
 * Holds the single search keyword for a keyword lookup.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class SearchKeyWordRequest {
    /**
     * search : hehe
     */

    public String search;
}
