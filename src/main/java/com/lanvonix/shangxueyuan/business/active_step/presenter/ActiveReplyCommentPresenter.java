/*
 * Posts a reply to an existing comment in a segment, sending segmentId, the parent reply id and
 * the text to the topic reply endpoint. A loading dialog covers the request. Its callbacks dismiss
 * the dialog and report commentSuccess, or commentFail with the server message, but only while a
 * view is still attached. clear() cancels the request by its tag.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyCommentContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveReplyCommentPresenter extends YXBasePresenter<ActiveReplyCommentContract.IView>
        implements
        ActiveReplyCommentContract.IPresenter {

    @Override
    public void clear() {
        // Cancels the pending reply request, which is sent under the same TAG.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void replyComment(long segmentId, long parentTopicReplyId, String content) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("segmentId", segmentId);
            jb.put("parentTopicReplyId", parentTopicReplyId);
            jb.put("content", content);
        } catch (JSONException e) {
            // A failed put is only printed, and the post still goes out with the fields added so
            // far.
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/topic/reply"))
                .upJson(jb)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.commentSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.commentFail(msg);
                        }
                    }
                });
    }
}
