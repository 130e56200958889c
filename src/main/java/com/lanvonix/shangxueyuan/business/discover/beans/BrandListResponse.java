/*
 * Wraps a list of BrandDataBean as response data; the field is public, so code can read or replace
 * it without the accessors.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.util.ArrayList;

public class BrandListResponse extends BaseResponse {
    public ArrayList<BrandDataBean> data;

    public ArrayList<BrandDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<BrandDataBean> data) {
        this.data = data;
    }

}
