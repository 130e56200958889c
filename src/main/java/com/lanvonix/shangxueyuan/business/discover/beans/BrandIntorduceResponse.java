/*
 * Wraps a BrandIntroduceDataBean as the data of a BaseResponse; getData returns null until setData
 * stores one.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

public class BrandIntorduceResponse extends BaseResponse {

    private BrandIntroduceDataBean data;

    public BrandIntroduceDataBean getData() {
        return data;
    }

    public void setData(BrandIntroduceDataBean data) {
        this.data = data;
    }
}
