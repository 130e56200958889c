/*
 * Turns all-member mute on or off for a chat room by POSTing the flag and the room id to the
 * im-center mute endpoint. The request is tagged with TAG so clear can cancel it. Both callbacks
 * dismiss the loading dialog and notify the view only while it is attached.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingForbidPresenter extends YXBasePresenter<MeetingForbidContract.IView> implements MeetingForbidContract.IPresenter {
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    //是否全员禁言
    @Override
    public void meetingForbid(boolean mute, String roomId) {
        mView.showLoadingDialog();

        JSONObject json = new JSONObject();
        try {
            // The body is, for example, {"mute":true,"roomId":"r1"}; the same call both sets and
            // lifts the mute, depending on the flag.
            json.put("mute", mute);
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/mute"))
                .upJson(json)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response body is not parsed; the view is told only that the request
                        // completed.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onForbidSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onForbidFail(msg);
                        }
                    }
                });
    }
}
