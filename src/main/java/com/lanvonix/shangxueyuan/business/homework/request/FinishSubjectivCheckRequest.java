package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Sends that a student's paper is fully corrected. Its public fields are the parameters sent.
 */
public class FinishSubjectivCheckRequest extends EXueELianBaseRequest {
    public String paperId;
    public String uid;
    public String AllObjective;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/finishSubjectivCheck";
    }
}
