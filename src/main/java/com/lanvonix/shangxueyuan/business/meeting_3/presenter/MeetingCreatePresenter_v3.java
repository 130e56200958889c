/*
 * Sends a meeting's JSON to the save endpoint, either from JSON stored earlier through
 * setParameter (createMeeting) or from JSON passed in (updateMeeting). Both paths show a loading
 * dialog and post the body as JSON tagged with the class name. On success they dismiss the dialog
 * and call saveOrUpdateSuccess with null, because the response body is not read. On error the
 * dialog is dismissed and the server message is toasted, and clear cancels any request still
 * pending under that tag.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingCreateContract_v3;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class MeetingCreatePresenter_v3 extends YXBasePresenter<MeetingCreateContract_v3.IView> implements MeetingCreateContract_v3.IPresenter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Request body for createMeeting; it stays null until setParameter is called, so setParameter
     * must run before createMeeting.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        this.mParameterJson = json;
    }

    @Override
    public void createMeeting() {
        this.mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/save"))
                .upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissDialog();
                        // The response string s is ignored, so the view learns only that the save
                        // finished.
                        mView.saveOrUpdateSuccess(null);
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });

    }

    @Override
    public void updateMeeting(String parameterJson) {
        this.mView.showLoadingDialog();
        // Updates go through the same save endpoint as creation
        HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/save"))
                .upString(parameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissDialog();
                        mView.saveOrUpdateSuccess(null);
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void clear() {
        // Both requests in this class use TAG, so this cancels any pending create or update.
        HttpUtils.cancelTag(TAG);
    }
}
