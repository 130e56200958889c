package com.lanvonix.shangxueyuan.push.bean;

import java.io.Serializable;

/**
 * Payload of a push message: title and text of the notification, the jump (jsbridge or H5 URL)
 * opened on tap, and the brand the message belongs to.
 */
public class PushMsgBean implements Serializable {
    private String msg_title;
    private String content;
    private String jump;
    private String brand_code;
    private String brand_name;

    public String getMsg_title() {
        return msg_title;
    }

    public String getContent() {
        return content;
    }

    public String getJump() {
        return jump;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
