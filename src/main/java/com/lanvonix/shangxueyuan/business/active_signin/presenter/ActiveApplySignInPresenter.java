/*
 * Submits a sign-in application: requestSignInApply shows a loading dialog, posts the segment id
 * and reason as a JSON body, and on reply closes the dialog and reports success or the error code
 * and message to the view. Replies are ignored once the view is detached, and clear cancels the
 * pending request by its tag.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveApplySignInContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveApplySignInPresenter extends YXBasePresenter<ActiveApplySignInContract.IView> implements ActiveApplySignInContract.IPresenter{
    /**
     * This tag is shared by the request and clear(). It is the simple class name, so every
     * instance of this presenter uses the same tag.
     */
    private final String TAG=this.getClass().getSimpleName();
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestSignInApply(long segmentId, String signApplyReason) {
        mView.showLoadingDialog();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("segmentId",segmentId);
            jsonObject.put("signApplyReason",signApplyReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/apply")).upJson(jsonObject).tag( TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if(isAttachView()){
                    mView.dismissDialog();
                    mView.onSignInApplySuccess();
                }
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                if(isAttachView()){
                    mView.dismissDialog();
                    mView.onSignInApplyError(s,errorMsg);
                }
            }
        });
    }
}
