/*
 * Deletes one topic reply by posting its topicReplyId to the reply removal endpoint. It reports
 * deleteSuccess, or deleteFail with the server message, to the view. No loading dialog is shown,
 * and the view is called only while it is still attached. clear() cancels a pending delete through
 * its tag.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDeleteContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyDeletePresenter extends YXBasePresenter<ActiveReplyDeleteContract.IView> implements ActiveReplyDeleteContract.IPresenter {
    /**
     * Tag taken from the simple class name and shared by the delete request and clear().
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void delete(long topicReplyId) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("topicReplyId", topicReplyId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/remove"))
                .tag(TAG)
                .upJson(jb)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.deleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        // Runs the base callback's own error handling before the view is told.
                        super.onError(e, s, msg);
                        if (isAttachView()) {
                            mView.deleteFail(msg);
                        }
                    }
                });
    }
}
