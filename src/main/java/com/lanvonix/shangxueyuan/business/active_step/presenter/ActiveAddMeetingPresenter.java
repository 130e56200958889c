/*
 * Saves or updates a segment meeting by posting a JSON string built by the caller to the meeting
 * save endpoint. setParameter must be called first, because saveOrUpdateMeeting sends whatever
 * mParameterJson holds at that moment. A success reply is parsed with the shared Gson into a
 * DiscussRespone and handed to the view. A failure shows the server message as a toast.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveAddMeetingContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ActiveAddMeetingPresenter extends YXBasePresenter<ActiveAddMeetingContract.IView> implements
        ActiveAddMeetingContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Raw JSON request body. It stays null until setParameter is called and is reused by every
     * later save.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        mParameterJson = json;
    }

    @Override
    public void saveOrUpdateMeeting() {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/save"))
                .upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissDialog();
                        DiscussRespone respone = HttpUtils.gson.fromJson(s, DiscussRespone.class);
                        mView.saveOrUpdateSuccess(respone);
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        mView.dismissDialog();
                        // The error goes to a toast on the application context rather than to the
                        // view.
                        ToastManager.showMsg(LanvonixApplication.getContext(), errorMsg);
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
