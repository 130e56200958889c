package com.lanvonix.shangxueyuan.bean.request;

/**
 * The region ids are boxed Longs, so any of them can be left null.
 */
public class SearchSchoolRequest {

    /**
     * provId :
     * cityId :
     * areaId :
     * search : 应聘学校名字
     */

    public Long provId;
    public Long cityId;
    public Long areaId;
    public String search;
}
