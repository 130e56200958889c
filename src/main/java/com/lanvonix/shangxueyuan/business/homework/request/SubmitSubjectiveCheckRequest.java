package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Sends the score for one subjective answer (checkjson: pid, qid, padid, score). Its public fields are the parameters sent.
 */
public class SubmitSubjectiveCheckRequest extends EXueELianBaseRequest {
    public String checkjson;
    public String tid;
    public String parentPadid;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/submitSubjectiveCheck";
    }
}
