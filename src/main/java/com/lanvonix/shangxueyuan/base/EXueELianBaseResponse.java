package com.lanvonix.shangxueyuan.base;

import com.lanvonix.shangxueyuan.bean.StatusBean;

import java.io.Serializable;

/**
 * Envelope of the legacy homework service's responses: a status whose code 0 means success, and
 * a description; subclasses add their data.
 */
public class EXueELianBaseResponse implements Serializable {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }
}
