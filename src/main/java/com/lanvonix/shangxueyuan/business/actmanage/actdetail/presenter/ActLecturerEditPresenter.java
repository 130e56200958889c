/*
 * Edits an existing lecturer of a course activity. It posts the same fields as adding plus
 * presenterId, as JSON, to the presenter/edit path. The flow matches the add presenter: show
 * loading, cancel anything pending under TAG, send, then on reply dismiss the dialog. It calls
 * onEditSuccess or onEditFail only if the view is still attached.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLecturerEditContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑讲师
 */
public class ActLecturerEditPresenter extends YXBasePresenter<ActLecturerEditContract.IView> implements ActLecturerEditContract.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void editLecturer(long courseId, long presenterId, String name, String description, String type) {
        mView.showLoadingDialog();
        // Cancelling first means an earlier edit still waiting under TAG is dropped before the new
        // one goes out.
        HttpUtils.cancelTag(TAG);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("courseId", courseId);
            // presenterId selects which lecturer changes, and name, description and type carry
            // that lecturer's new values.
            jsonParams.put("presenterId", presenterId);
            jsonParams.put("name", name);
            jsonParams.put("description", description);
            jsonParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upJson posts the object as a JSON body, as the add request does.
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/presenter/edit"))
                .upJson(jsonParams)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onEditSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        // On failure the dialog is still dismissed before onEditFail receives the
                        // server's code and message.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onEditFail(errorCode, msg);
                        }
                    }
                });
    }
}
