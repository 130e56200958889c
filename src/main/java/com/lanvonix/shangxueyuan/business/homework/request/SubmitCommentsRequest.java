package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Sends the teacher's written comment on a student's paper. Its public fields are the parameters sent.
 */
public class SubmitCommentsRequest extends EXueELianBaseRequest {
    public String tid;
    public String commentStr;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/submitComments";
    }
}
