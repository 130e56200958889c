/*
 * Posts a nickname change for a meeting. While a view is attached, it reports success with the
 * nickname that was sent, or failure with the error message.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingModifyNamePresenter_v3 extends YXBasePresenter<MeetingModifyNameContract_v3.IView> implements MeetingModifyNameContract_v3.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void modifyName(String meetingId, String nickname, String newName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Arguments map to keys as meetingId to meetingId, nickname to nickName and newName to
            // userId.
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("nickName", nickname);
            jsonObject.put("userId",newName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/change/nickname"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // No dialog is shown or dismissed, because this IView declares no dialog methods.
                if(isAttachView()){
                    // The name passed back is the nickname argument captured from modifyName, not
                    // anything read from the response.
                    mView.onModifySuccess(nickname);
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if(isAttachView()){
                    mView.onModifyFail(msg);
                }
            }
        });

    }
}
