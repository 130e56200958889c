/*
 * Describes an HTTP POST to the teacher reset-password endpoint, holding the mobile number, the
 * SMS code in msgCode and the new password in newpassword.
 */
package com.lanvonix.shangxueyuan.business.login.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

public class ResetPassWordRequest extends EXueELianBaseRequest {
    public String mobile;
    public String msgCode;
    public String newpassword;
    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/resetPassword";
    }
}
