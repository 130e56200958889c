/*
 * Describes an HTTP POST to the teacher endpoint that sends an SMS code, holding the target mobile
 * number and a type set by the caller.
 */
package com.lanvonix.shangxueyuan.business.login.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

public class SendVerCodeRequest extends EXueELianBaseRequest {
    public String mobile;
    public String type;
    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/sendMsgCode";
    }
}
