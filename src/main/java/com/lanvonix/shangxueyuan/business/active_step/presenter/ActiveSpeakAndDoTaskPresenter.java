/*
 * Publishes a reply to a topic from a JSON string prepared by the caller. setParameter stores the
 * body and publishTask posts it unchanged, so setParameter must come first. A loading dialog is
 * shown for the request. On success the dialog is closed and the response goes to
 * publishTaskSuccess, parsed with the shared HttpUtils gson into DiscussRespone. On error the
 * dialog is closed and the message is shown as a toast.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveCreateBaseContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ActiveSpeakAndDoTaskPresenter extends YXBasePresenter<ActiveCreateBaseContract.IView> implements ActiveCreateBaseContract.IPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Raw JSON body sent as is. It is null until setParameter is called.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        mParameterJson = json;

    }

    @Override
    public void publishTask() {
        // The dialog opened here is dismissed in both callbacks, so each path ends with it closed.
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/topic/reply"))
                .upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        mView.dismissDialog();

                        DiscussRespone discussRespone = HttpUtils.gson.fromJson(resp, DiscussRespone.class);
                        mView.publishTaskSuccess(discussRespone);
                    }

                    @Override
                    public void onError(Exception error, String resp, String message) {
                        mView.dismissDialog();
                        // Errors go to a toast on the application context rather than to the view,
                        // so no view failure method is called.
                        ToastManager.showMsg(LanvonixApplication.getContext(), message);

                    }
                });

    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
