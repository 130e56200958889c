/*
 * Publishes a new check-in from a JSON string prepared elsewhere. setParameter stores the string,
 * and publishCheckIn posts it unchanged as the body, parses the reply into a DiscussRespone and
 * hands it to the view. Failures appear as a toast with the error message instead of a view
 * callback, and clear cancels the pending request by tag.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveCreateCheckinContract;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ActiveCreateCheckinPresenter extends YXBasePresenter<ActiveCreateCheckinContract.IView> implements ActiveCreateCheckinContract.IPresenter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * This is the request body sent by publishCheckIn. It is null until setParameter runs, so
     * setParameter has to be called first.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        mParameterJson = json;
    }

    @Override
    public void publishCheckIn() {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/save"))
                .upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The dialog is closed before parsing, so it is already gone if the reply
                        // cannot be parsed.
                        mView.dismissDialog();
                        DiscussRespone discussRespone = HttpUtils.gson.fromJson(s,DiscussRespone.class);
                        mView.publishCheckInSuccess(discussRespone);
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
