/*
 * Marks a topic reply as digest or removes that mark, and tells the view whether the change went
 * through. refined posts the reply id with addDigest to the digest endpoint, tagged with TAG so
 * clear() cancels it. Only success or failure matters here, not the response body, and the view is
 * told only while it is attached.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyRefinedContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyRefinedPresenter extends YXBasePresenter<ActiveReplyRefinedContract.IView> implements ActiveReplyRefinedContract.IPresenter {


    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void refined(long topicReplyId, boolean addDigest) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicReplyId", topicReplyId);
            // true adds the reply to the digest and false takes it out, so one call serves both
            // directions.
            object.put("addDigest", addDigest);
        } catch (JSONException e) {
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/digest"))
                .tag(TAG)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        if (isAttachView()) {
                            // No data comes back to the view, so it must update its own state for
                            // the reply.
                            mView.refinedSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        super.onError(error, resp, message);
                        if (isAttachView()) {
                            mView.refinedFail(message);
                        }
                    }
                });
    }
}
