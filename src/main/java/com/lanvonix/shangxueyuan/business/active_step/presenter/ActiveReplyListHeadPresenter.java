/*
 * Fetches only the first reply of a segment's reply list and hands it to the view. replyListHead
 * posts page 1 to the same list endpoint the paged reply list uses, filtered by segment and the
 * digest flag, and tags it with TAG so clear() cancels it. On success the first row goes to
 * replyListHeadSuccess. On error the message goes to replyListHeadFail.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveReplyListHeadContract;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyListHeadPresenter extends YXBasePresenter<ActiveReplyListHeadContract.IView> implements ActiveReplyListHeadContract.IPresenter {


    /**
     * Tag taken from the runtime class name, shared by the request here and by clear().
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void replyListHead(long segmentId, long topicId, boolean onlyDigest) {
        JSONObject object = new JSONObject();
        try {
            // Always page 1, since only the first row of the result is used.
            object.put("pageIndex", 1);
            object.put("segmentId", segmentId);
            object.put("onlyDigest", onlyDigest);
        } catch (JSONException e) {
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/page/list"))
                .tag(TAG)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        if (isAttachView()) {
                            Gson gson = new Gson();
                            LoadMoreDataBean<ActiveTopicReplyBean> response = gson.fromJson(resp, new TypeToken<LoadMoreDataBean<ActiveTopicReplyBean>>() {
                            }.getType());
                            // When rows is null or empty, neither the success nor the fail method
                            // is called, so the view gets no callback at all in that case.
                            if (response != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {

                                // Only index 0 is kept, and any further rows on the page are
                                // dropped.
                                mView.replyListHeadSuccess(response.getData().getRows().get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        super.onError(error, resp, message);
                        if (isAttachView()) {
                            mView.replyListHeadFail(message);
                        }
                    }
                });
    }
}
