/*
 * Adds a lecturer to a course activity by posting courseId, name, description and type as JSON to
 * the presenter/add path. A loading dialog is shown first and dismissed in both reply branches.
 * Those branches call onAddSuccess or onAddFail only while the view is attached. clear cancels
 * whatever is pending under TAG, and so does each new add.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerAddContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActLecturerAddPresenter extends YXBasePresenter<ActLecturerAddContract.IView> implements ActLecturerAddContract.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void addLecturer(long courseId, String name, String description, String type) {
        // mView is used here without an attach check, unlike in the callbacks, so this must run
        // while a view is set.
        mView.showLoadingDialog();
        // Anything still pending under TAG is dropped before sending, so repeated taps leave only
        // the newest add in flight.
        HttpUtils.cancelTag(TAG);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("courseId", courseId);
            jsonParams.put("name", name);
            jsonParams.put("description", description);
            jsonParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // upJson sends the JSONObject as the request body with a JSON content type.
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/presenter/add"))
                .upJson(jsonParams)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Both the dismiss and the callback sit inside the attach check, so a
                        // detached view gets neither.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onAddSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onAddFail(errorCode, msg);
                        }
                    }
                });
    }
}
