/*
 * Holds a moduleType string and a publicRead flag for a token request, plus a fixed TYPE_ACTIVE
 * string.
 */
package com.lanvonix.shangxueyuan.bean.request;

import java.io.Serializable;

public class GetAliyunTokenRequest implements Serializable{

    public static final String TYPE_ACTIVE = "activity";

    /**
     * moduleType : springtime_banner
     * publicRead : true
     */

    public boolean publicRead;
    public String moduleType;//模块type
}
