/*
 * Loads the detail of one topic reply by posting its topicReplyId to the reply detail endpoint.
 * The reply body is parsed with Gson into an ActiveBaseResponse wrapping an ActiveTopicReplyBean,
 * and only its data part reaches the view through requestSuccess. Failures go to requestFail with
 * the server message. Neither callback touches the view once it has detached, and clear() cancels
 * the request by its tag.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyDetailPresenter extends YXBasePresenter<ActiveReplyDetailContract.IView>
        implements
        ActiveReplyDetailContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    @Override
    public void clear() {
        // Cancels the detail request still pending under this class's tag.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestData(long topicReplyId) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("topicReplyId", topicReplyId);
        } catch (JSONException e) {
            // A failed put is only logged through Timber, and the request is still sent.
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/detail"))
                .tag(TAG)
                .upJson(jb)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            // Parsing happens only while a view is attached, so a reply that
                            // arrives after detach is neither parsed nor delivered.
                            ActiveBaseResponse<ActiveTopicReplyBean> json = new Gson().fromJson(s,
                                    new TypeToken<ActiveBaseResponse<ActiveTopicReplyBean>>(){}.getType());
                            mView.requestSuccess(json.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        super.onError(e, s, msg);
                        // The view is told about the failure only if it is still attached.
                        if (isAttachView()) {
                            mView.requestFail(msg);
                        }
                    }
                });
    }
}
