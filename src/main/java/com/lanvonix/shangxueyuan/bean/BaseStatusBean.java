package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * Base of the response beans that only share the envelope status; subclasses add their data.
 */
public class BaseStatusBean implements Serializable {
    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }
}
