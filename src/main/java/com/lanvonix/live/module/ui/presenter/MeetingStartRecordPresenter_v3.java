/*
 * Asks the server to start recording a meeting by posting its id. A loading dialog stays up until
 * either callback dismisses it.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingStartRecordPresenter_v3 extends YXBasePresenter<MeetingStartRecordContract_v3.IView> implements MeetingStartRecordContract_v3.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startRecord(String meetingId) {
        // The body is built before the dialog opens. A JSONException only prints a trace, and the
        // request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/start/record"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Each callback dismisses the dialog before reporting, but only while
                // isAttachView() holds.
                if(isAttachView()){
                    mView.dismissDialog();
                    mView.onStartRecordSuccess();
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if(isAttachView()){
                    mView.dismissDialog();
                    // Only the message string reaches the view; the exception and the second
                    // argument are not passed on.
                    mView.onStartRecordFail(msg);
                }
            }
        });

    }
}
