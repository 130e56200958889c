/*
 * Query fields for region lookup: parent id and withAreaList flag.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class RegionRequest {
    /**
     * pid : 0
     * withAreaList : 1
     */

    public long pid;
    public int withAreaList;
}
