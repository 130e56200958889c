/*
 * Reports a material view by posting segmentId and materialId as JSON. No view type is bound, and
 * neither callback reads the response or calls back, so callers get no result. The request is
 * tagged with TAG, which clear() hands to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.file.interfaces.SegmentFileViewContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：上报阅读
 */
public class SegmentFileViewPresenter extends YXBasePresenter implements SegmentFileViewContract.IPresenter {

    /**
     * Also the tag placed on the report request, which is how clear() reaches it.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * 上报阅读
     */
    @Override
    public void reportMaterialView(long segmentId, long materialId) {

        JSONObject object = new JSONObject();

        try {
            object.put("segmentId", segmentId);
            object.put("materialId", materialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/course-center/media/material/view"))
                .upJson(object)
                .tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(Exception e, String content, String msg) {
            }
        });

    }
}
