/*
 * Starts and ends meetings by posting the meeting id to the start and end endpoints. Both calls
 * follow one pattern: build the JSON body, show the loading dialog and send the tagged request.
 * The callbacks then dismiss the dialog and report to the view while it is attached.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingStatusPresenter_v3 extends YXBasePresenter<MeetingStatusContract_v3.IView> implements MeetingStatusContract_v3.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startMeeting(String meetingId, boolean isRecord) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
            // recordSwitch is 0 when isRecord is true and 1 when it is false. For example,
            // startMeeting("m1", true) sends meetingId m1 with recordSwitch 0.
            jsonObject.put("recordSwitch", isRecord ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/start"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    // isRecord is captured from the startMeeting call and echoed back, so the view
                    // learns which mode it requested without parsing the response.
                    mView.onStartSuccess(isRecord);
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onStartFail(msg);
                }
            }
        });
    }

    @Override
    public void endMeeting(String meetingId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opens only after the body is built, and each callback closes it before
        // reporting success or failure.
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/end"));
        // Both requests share the TAG that clear() passes to HttpUtils.cancelTag, so clear()
        // covers start and end calls alike.
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onEndSuccess();
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onEndFail(msg);
                }
            }
        });
    }
}
