/*
 * Response whose public data field holds an ArrayList of Region entries, null if unset.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.Region;

import java.util.ArrayList;

public class HotCityResponse extends BaseResponse {

    private static final long serialVersionUID = 3993381684027693869L;
    public ArrayList<Region> data;

}
