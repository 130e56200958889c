/*
 * Wraps a ReleaseTaskDataBean as the data of a BaseResponse, with the data set by the constructor.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

public class ReleaseTaskDetailBean extends BaseResponse{
    public ReleaseTaskDetailBean(ReleaseTaskDataBean data) {
        this.data = data;
    }

    public ReleaseTaskDataBean data;
}
