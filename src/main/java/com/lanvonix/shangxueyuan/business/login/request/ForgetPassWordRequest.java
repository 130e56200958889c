/*
 * Describes an HTTP GET to the teacher endpoint that checks an SMS code, holding the mobile
 * number, the code and a type in public fields.
 */
package com.lanvonix.shangxueyuan.business.login.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

public class ForgetPassWordRequest extends EXueELianBaseRequest {
    public String mobile;
    public String code;
    public String type;
    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.GET;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/checkMsgCodeOK";
    }

}
