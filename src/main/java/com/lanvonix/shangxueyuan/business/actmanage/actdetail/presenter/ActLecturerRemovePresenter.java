/*
 * Sends a request to drop one presenter from a course, showing a loading dialog while it runs. It
 * reports either success or the server's code and message to the view. Each call first cancels any
 * earlier removal still pending under TAG, so only the newest request's callback reaches the view
 * and closes the dialog.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerRemoveContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除主讲
 */

public class ActLecturerRemovePresenter extends YXBasePresenter<ActLecturerRemoveContract.IView> implements ActLecturerRemoveContract.IPresenter {
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void removeLecturer(long courseId, long presenterId) {
        mView.showLoadingDialog();
        HttpUtils.cancelTag(TAG);
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // For course 42 and presenter 7 the body is {"courseId":42,"presenterId":7}.
            object.put("presenterId", presenterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/presenter/remove"))
                .upJson(object)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Both outcomes close the dialog before notifying, and only while the view
                        // is attached; a detached view gets nothing.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onRemoveSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onRemoveFail(code, msg);
                        }
                    }
                });
    }
}
