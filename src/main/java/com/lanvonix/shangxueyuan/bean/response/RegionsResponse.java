/*
 * Same shape as HotCityResponse: the public data field holds an ArrayList of Region entries.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.Region;

import java.util.ArrayList;

public class RegionsResponse extends BaseResponse {

    private static final long serialVersionUID = 3799083615359234908L;
    public ArrayList<Region> data;

}
