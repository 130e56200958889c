package com.lanvonix.shangxueyuan.business.homework.request;

import com.example.exueeliannetwork.RequestBase;
import com.lanvonix.shangxueyuan.base.EXueELianBaseRequest;

/**
 * Sends a voice comment on one answer (requeststr: ptid, uid, audioUrl, length, padid). Its public fields are the parameters sent.
 */
public class AddAudioCommentRequest extends EXueELianBaseRequest {
    public String requeststr;

    @Override
    protected RequestBase.HttpType httpType() {
        return RequestBase.HttpType.POST;
    }

    @Override
    protected String urlPath() {
        return "/teacher/tm/addAudioComment";
    }
}
