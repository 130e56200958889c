package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Asks for one student's answers to a paper with their correction state. Its public fields are the parameters sent.
 */
public class StudentAnswerCheckDetailRequest extends EXueELianBaseRequest {
    public String paperId;
    public String uid;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.GET;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/studentAnswerCheckDetail";
    }
}
