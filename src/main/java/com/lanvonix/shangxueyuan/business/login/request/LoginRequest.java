/*
 * Describes an HTTP POST to the teacher login endpoint, holding the mobile number and password
 * that the caller fills in.
 */
package com.lanvonix.shangxueyuan.business.login.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

public class LoginRequest extends EXueELianBaseRequest {

    public String mobile;
    public String password;
    /**
     * Defaults to Constants.deviceId as read when the request object is constructed, so callers
     * need not set it themselves.
     */
    public String deviceId=Constants.deviceId;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/login";
    }

}
