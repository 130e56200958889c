/*
 * Sends meeting create and update requests as JSON bodies and reports the outcome to the bound
 * view. Each request shows a loading dialog and dismisses it on success or error; errors are shown
 * as a toast with the server message. Create reads its body from JSON stored earlier through
 * setParameter, while update takes its JSON as an argument. Every request is tagged with the
 * class's simple name, so clear() cancels any that are still pending.
 */
package com.lanvonix.shangxueyuan.business.metting_single.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.metting_single.interfaces.MeetingSingleCreateContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@SuppressWarnings(value = {"unchecked"})
public class MeetingSingleCreatePresenter extends YXBasePresenter<MeetingSingleCreateContract.IView> implements MeetingSingleCreateContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    // Holds the request body for createMeeting only. It stays null until setParameter is called,
    // and updateMeeting never reads it.
    private String mParameterJson = null;

    // Call this before createMeeting; the stored JSON is reused for every later create until it is
    // replaced.
    public void setParameter(String json) {
        mParameterJson = json;
    }

    @Override
    public void createMeeting() {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/create"))
                .upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    // The create response is parsed into DiscussRespone and handed to the view, so
                    // the view can read what the server returned for the new meeting.
                    @Override
                    public void onSuccess(String body) {
                        mView.dismissDialog();
                        DiscussRespone bean = HttpUtils.gson.fromJson(body, DiscussRespone.class);
                        mView.saveOrUpdateSuccess(bean);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void updateMeeting(String json) {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/update"))
                .upString(json, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    // The update response body is ignored, and the view gets null, which tells it
                    // that an edit, not a create, succeeded.
                    @Override
                    public void onSuccess(String body) {
                        mView.dismissDialog();
                        mView.saveOrUpdateSuccess(null);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    // All requests from this presenter share TAG, so one cancel stops any create or update still
    // in flight.
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
