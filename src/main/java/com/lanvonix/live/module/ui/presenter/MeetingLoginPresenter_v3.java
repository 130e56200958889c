/*
 * Logs into a meeting by posting a JSON body to the login endpoint, then parses the reply with
 * Gson and passes its data field to the view. No loading dialog is shown, and failures forward
 * only the message string.
 */
package com.lanvonix.live.module.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.LoginMeetingBean_v3;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingLoginPresenter_v3 extends YXBasePresenter<MeetingLoginContract_v3.IView> implements MeetingLoginContract_v3.IPresenter {

    @Override
    public void meetingLogin(String meetingId, String pass, String userName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Parameters map to body keys as pass to segmentId, meetingId to meetingId and
            // userName to userId. For example, meetingLogin("m1", "p", "u") sends segmentId p,
            // meetingId m1 and userId u.
            jsonObject.put("segmentId", pass);
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("userId", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/login"));
        // The request carries the TAG inherited from YXBasePresenter, the same tag clear() hands
        // to HttpUtils.cancelTag.
        request.upJson(jsonObject.toString()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isAttachView()) {
                    Gson gson = new Gson();
                    // The TypeToken carries the generic type, so data is built as a
                    // LoginMeetingBean_v3.
                    ABaseResponse<LoginMeetingBean_v3> baseResponse = gson.fromJson(response, new TypeToken<ABaseResponse<LoginMeetingBean_v3>>() {
                    }.getType());
                    mView.meetingLoginSuccess(baseResponse.getData());
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.meetingLoginFail(msg);
                }
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
