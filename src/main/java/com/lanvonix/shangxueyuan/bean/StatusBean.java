package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * The "status" part of the server envelope: code 200 means success, desc carries the message.
 */
public class StatusBean implements Serializable {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
