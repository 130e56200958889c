/*
 * Puts an AliyunTokenData payload on BaseStatusBean; data is public, so getData and setData are
 * optional access paths.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.AliyunTokenData;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class GetAliyunTokenResponse extends BaseStatusBean {

    public AliyunTokenData data;

    public AliyunTokenData getData() {
        return data;
    }

    public void setData(AliyunTokenData data) {
        this.data = data;
    }
}
