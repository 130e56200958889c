/*
 * Keyword search limited to one area, given by areaId.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class SearchKeyWordAreaRequest {
    /**
     * areaId : 1
     * search : hehe
     */

    public long areaId;
    public String search;
}
