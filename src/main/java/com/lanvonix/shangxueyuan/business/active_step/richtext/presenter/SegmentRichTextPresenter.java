/*
 * Fetches a rich-text segment's detail and hands the result to the attached view. The request body
 * is the JSON {"segmentId": id}, posted to the detail endpoint. Every request is tagged with the
 * class's simple name, so clear() cancels all of them at once. Both callbacks check isAttachView()
 * first, so a view that has gone away is never called.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.richtext.bean.SegmentRichTextBean;
import com.lanvonix.shangxueyuan.business.active_step.richtext.interfaces.SegmentRichTextContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SegmentRichTextPresenter extends YXBasePresenter<SegmentRichTextContract.IView> implements SegmentRichTextContract.IPresenter {
    /**
     * The tag is per class rather than per instance, so cancelling it also stops requests started
     * by other instances of this presenter.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getRichTextDetail(long segmentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlConstant.getUrl("/course-center/segment/rich/text/detail");
        PostRequest post = HttpUtils.post(url).upJson(jsonObject).tag(TAG);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String json) {
                if (isAttachView()) {
                    // A TypeToken keeps the generic argument, so Gson builds the data field as a
                    // SegmentRichTextBean instead of a map.
                    ABaseResponse result = new Gson().fromJson(json,
                            new TypeToken<ABaseResponse<SegmentRichTextBean>>() {
                            }.getType());
                    // The data is passed on as parsed and may be null if the response has no data
                    // field.
                    mView.getRichTextDetailSuccess((SegmentRichTextBean) result.getData());
                }
            }

            @Override
            public void onError(Exception e, String err, String msg) {
                if (isAttachView()) {
                    // Only the msg argument reaches the view; the exception and err are not passed
                    // on.
                    mView.getRichTextDetailFail(msg);
                }
            }
        });
    }

}
