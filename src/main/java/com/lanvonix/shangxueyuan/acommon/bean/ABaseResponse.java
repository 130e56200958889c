/*
 * Holds one server reply as a status and a data payload of type T. Both fields stay null until
 * set, and serializing an instance also needs the data object to be Serializable.
 */
package com.lanvonix.shangxueyuan.acommon.bean;

import com.lanvonix.shangxueyuan.bean.StatusBean;

import java.io.Serializable;

/**
 * Generic server envelope: status plus data of type T.
 */
public class ABaseResponse<T> implements Serializable {
    private StatusBean status;
    private T data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
