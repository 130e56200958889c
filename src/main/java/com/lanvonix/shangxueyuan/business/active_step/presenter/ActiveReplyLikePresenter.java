/*
 * Sends a like for a topic reply and reports the outcome to the attached view. replyLike posts the
 * reply id as JSON, tagged with TAG so clear() can cancel the call. On success it parses an
 * ABaseResponse of Integer and passes the reply id with that integer to likeSuccess. On error it
 * passes the message to likeFail. Neither callback touches the view once it is detached.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyLikeContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyLikePresenter extends YXBasePresenter<ActiveReplyLikeContract.IView> implements ActiveReplyLikeContract.IPresenter {
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void replyLike(final long topicReplyId) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicReplyId", topicReplyId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/like"))
                .tag(TAG)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        // Callbacks can arrive after the screen is gone, so checking isAttachView
                        // first keeps mView from being used then.
                        if (isAttachView()) {
                            Gson gson = new Gson();
                            ABaseResponse<Integer> response = gson.fromJson(resp, new TypeToken<ABaseResponse<Integer>>() {
                            }.getType());
                            // The integer in data is passed on unchanged next to the id the
                            // request was made for.
                            mView.likeSuccess(topicReplyId, response.getData());
                        }
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        super.onError(error, resp, message);
                        if (isAttachView()) {
                            mView.likeFail(message);
                        }
                    }
                });
    }
}
