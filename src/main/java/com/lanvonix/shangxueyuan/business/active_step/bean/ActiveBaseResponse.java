package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Server envelope of the activity calls: status plus data of type T.
 */
public class ActiveBaseResponse<T> extends BaseStatusBean {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
