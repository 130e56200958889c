package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Sends the removal of a voice comment from one answer. Its public fields are the parameters sent.
 */
public class DelAudioCommentRequest extends EXueELianBaseRequest {
    public String requeststr;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/delAudioComment";
    }
}
