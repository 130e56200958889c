/*
 * Loads a topic's detail for a segment through two entry points that send the same request and
 * differ only in which view callbacks receive the result. requestData and requestDataCompletion
 * both post the segment id to the topic detail endpoint, tagged with TAG so one clear() cancels
 * either. Both parse the body into ActiveBaseResponse of ActiveTopicDetailBean. The first reports
 * to requestSuccess or requestError, the second to requestCompletionSuccess or
 * requestCompletionError, letting the view handle the two results apart. Results reach the view
 * only while it is attached.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveTopicDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveTopicDetailPresenter extends YXBasePresenter<ActiveTopicDetailContract.IView> implements ActiveTopicDetailContract.IPresenter {


    /**
     * Tag from the runtime class name, set on both requests so a single clear() cancels both.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestData(long segmentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("segmentId", segmentId);
        } catch (JSONException e) {
            Timber.e(e);
        }

        HttpUtils.post(UrlConstant.getUrl("/course-center/topic/detail"))
                .tag(TAG)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        if (isAttachView()) {
                            Gson gson = new Gson();
                            ActiveBaseResponse<ActiveTopicDetailBean> response = gson.fromJson(resp, new TypeToken<ActiveBaseResponse<ActiveTopicDetailBean>>() {
                            }.getType());
                            // Only data is passed on, and no other field of the wrapper is read
                            // here.
                            mView.requestSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        super.onError(error, resp, message);
                        if (isAttachView()) {
                            // The raw response body goes along with the message, so the view can
                            // look at what the server returned.
                            mView.requestError(resp, message);
                        }
                    }
                });
    }

    @Override
    public void requestDataCompletion(long segmentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("segmentId", segmentId);
        } catch (JSONException e) {
            Timber.e(e);
        }

        HttpUtils.post(UrlConstant.getUrl("/course-center/topic/detail"))
                .tag(TAG)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        if (isAttachView()) {
                            Gson gson = new Gson();
                            ActiveBaseResponse<ActiveTopicDetailBean> response = gson.fromJson(resp, new TypeToken<ActiveBaseResponse<ActiveTopicDetailBean>>() {
                            }.getType());
                            // The parsed data goes to the completion callback rather than
                            // requestSuccess, which is the only point where this path differs from
                            // requestData on success.
                            mView.requestCompletionSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        super.onError(error, resp, message);
                        if (isAttachView()) {
                            mView.requestCompletionError(resp, message);
                        }
                    }
                });
    }
}
