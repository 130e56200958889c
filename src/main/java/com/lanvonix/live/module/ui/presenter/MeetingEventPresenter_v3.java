/*
 * Posts a meeting event to the addEvent endpoint, made of an event type, a meeting id and a
 * meeting user id. No view type is bound and both callbacks leave the response unused, so callers
 * get no result.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingEventPresenter_v3 extends YXBasePresenter implements MeetingEventContract_v3.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void addEvent(String sourceId, String meetingId, long userId) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops the remaining puts, so later keys may be missing from the body.
        try {
            // The sourceId argument is sent under the eventType key, and userId is sent as a
            // number under meetingUserId.
            jsonObject.put("eventType", sourceId);
            jsonObject.put("meetingId", meetingId);
            jsonObject.put("meetingUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/event/addEvent"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(Exception e, String s, String msg) {

            }
        });

    }
}
