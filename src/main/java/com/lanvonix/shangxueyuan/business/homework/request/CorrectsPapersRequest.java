package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Asks for the students of the chosen groups who took a paper, with the paper's answers to correct. Its public fields are the parameters sent.
 */
public class CorrectsPapersRequest extends EXueELianBaseRequest {
    public String paperId;
    public String currentGroupId;
    public String groupIds;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.GET;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/correctsPapers";
    }
}
