/*
 * Narrows the inherited reply list request to the replies under one top-level reply by adding
 * topParentTopicReplyId to the parent's request body.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveReplyCommentsListPresenter extends ActiveReplyListPresenter {

    private long mTopParentTopicReplyId;

    public void setTopParentTopicReplyId(long topParentTopicReplyId) {
        this.mTopParentTopicReplyId = topParentTopicReplyId;
    }

    @Override
    protected JSONObject httpParams() {
        // Starts from the parent's body so its fields are kept. setTopParentTopicReplyId should
        // come before a fetch, or 0 is sent.
        JSONObject jb = super.httpParams();
        try {
            jb.put("topParentTopicReplyId", mTopParentTopicReplyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
