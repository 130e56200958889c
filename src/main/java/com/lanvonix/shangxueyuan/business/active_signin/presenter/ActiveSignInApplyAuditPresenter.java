/*
 * Sends the two audit actions for sign-in applications: one sets the audit status of a single
 * applicant record, and the other calls the all-pass endpoint with a course id. Each shows a
 * loading dialog and posts a JSON body built from its arguments. On reply it closes the dialog and
 * either notifies the view of success or shows errorMsg as a toast. Both share one tag, so clear
 * cancels whichever request is still pending.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSignInApplyAuditContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveSignInApplyAuditPresenter extends YXBasePresenter<ActiveSignInApplyAuditContract.IView> implements ActiveSignInApplyAuditContract.IPresenter {
    private final String TAG=this.getClass().getSimpleName();
    @Override
    public void requestSignInApplyAudit(long segmentSignInUserId, String auditStatus) {
        mView.showLoadingDialog();
        // A JSONException is only logged, so the request is still sent with whatever keys made it
        // into the object.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("segmentSignInUserId",segmentSignInUserId);
            jsonObject.put("auditStatus",auditStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upString with MEDIA_TYPE_JSON sends the serialized object text as the body with a JSON
        // media type.
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/apply/audit")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                mView.dismissDialog();
                mView.requestSignInApplyAuditSuccess();
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                mView.dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errorMsg);
            }
        });

    }

    @Override
    public void requestSignInApplyAllPass(long courseId) {
        mView.showLoadingDialog();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only courseId is sent here. Success goes to requestSignInApplyAllPassSuccess, which is
        // separate from the single-audit callback.
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/apply/all/pass")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                mView.dismissDialog();
                mView.requestSignInApplyAllPassSuccess();
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {

                mView.dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errorMsg);
            }

        });

    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
