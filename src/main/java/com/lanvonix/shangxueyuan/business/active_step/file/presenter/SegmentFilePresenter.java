/*
 * Fetches a segment's file detail by posting its id as JSON, then hands the parsed result or the
 * error message to the attached view. getFileDetail shows a loading dialog first. Each callback
 * dismisses that dialog and reports back only while the view is still attached. The request
 * carries TAG, the same tag that clear() passes to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.file.bean.SegmentFileBean;
import com.lanvonix.shangxueyuan.business.active_step.file.interfaces.SegmentFileContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Description：获取阅读详情
 */
public class SegmentFilePresenter extends YXBasePresenter<SegmentFileContract.IView> implements SegmentFileContract.IPresenter {

    /**
     * The class simple name, used both as the request tag and in clear(), so the two always refer
     * to the same value.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * 获取阅读详情
     */
    @Override
    public void getFileDetail(long segmentId) {

        mView.showLoadingDialog();

        JSONObject object = new JSONObject();

        try {
            object.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/course-center/media/detail/v2"))
                .upJson(object)
                .tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String data) {
                // If the view has detached, the response is dropped, and the dialog and view are
                // not touched.
                if (isAttachView()) {
                    mView.dismissDialog();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // an ABaseResponse whose data is a SegmentFileBean rather than an untyped map.
                    Type t = new TypeToken<ABaseResponse<SegmentFileBean>>() {
                    }.getType();
                    ABaseResponse<SegmentFileBean> bean = new Gson().fromJson(data, t);
                    mView.getFileDetailSuccess(bean.getData());
                }
            }

            @Override
            public void onError(Exception e, String content, String msg) {
                super.onError(e, content, msg);
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.getFileDetailFail(msg);
                }
            }
        });

    }
}
