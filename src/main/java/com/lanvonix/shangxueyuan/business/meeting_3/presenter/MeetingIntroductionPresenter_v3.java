/*
 * Loads one meeting's details for the introduction view and triggers a createRec request.
 * requestData and requestNewData both GET the info endpoint with meetingId as a query parameter
 * and parse the reply into ABaseResponse<MeetingItemBean_v3>. They differ only in which view
 * callback receives the data, and requestData also passes its isRefresh flag through unchanged.
 * creatRec posts {"meetingId": id} as JSON, and every request is tagged with the class name so
 * clear can cancel them together.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingIntroductionContract_v3;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingIntroductionPresenter_v3 extends YXBasePresenter<MeetingIntroductionContract_v3.IView> implements MeetingIntroductionContract_v3.IPresenter {
    /**
     * The simple class name serves as the OkGo request tag that clear cancels by.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void requestData(String meetingId, boolean isRefresh) {
        this.mView.showLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("meetingId", meetingId);

        HttpUtils.get(UrlConstant.getUrl("/meeting-center/meeting/info"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissDialog();
                        // The result is a raw ABaseResponse, so getData returns Object holding
                        // whatever Gson built for MeetingItemBean_v3, and the view's T must accept
                        // that type.
                        ABaseResponse resp = new Gson().fromJson(s, new TypeToken<ABaseResponse<MeetingItemBean_v3>>() {
                        }.getType());
                        // isRefresh is captured by the callback and returned unchanged, so the
                        // view decides what a refresh means.
                        mView.requestDataSuccess(resp.getData(), isRefresh);
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void requestNewData(String meetingId) {
        mView.showLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("meetingId", meetingId);
        HttpUtils.get(UrlConstant.getUrl("/meeting-center/meeting/info"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Parses before dismissing the dialog; otherwise this does the same work
                        // as requestData, without a refresh flag.
                        ABaseResponse resp = new Gson().fromJson(s, new TypeToken<ABaseResponse<MeetingItemBean_v3>>() {
                        }.getType());
                        mView.dismissDialog();
                        mView.requestNewDataSuccess(resp.getData());
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void creatRec(String meetingId) {
        this.mView.showLoadingDialog();
        // JSONObject.put throws only for a null name or a non-finite number, so with a literal key
        // the catch is not reached; a null meetingId removes the key and sends {}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("meetingId", meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/createRec"))
                .upJson(obj.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissDialog();
                        // The response string is not read, so the view always receives null here.
                        mView.creatRecSuccess(null);
                    }

                    // The view is notified the same way on failure
                    @Override
                    public void onError(Exception e, String s, String msg) {
                        mView.dismissDialog();
                        mView.creatRecSuccess(null);
                    }
                });
    }

    @Override
    public void clear() {
        // All three requests share TAG, so this cancels every pending request of this presenter.
        HttpUtils.cancelTag(TAG);
    }
}
