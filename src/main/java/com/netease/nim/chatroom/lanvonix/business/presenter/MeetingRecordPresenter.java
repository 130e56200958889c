/*
 * Posts a start-recording request for a meeting segment, tagged so clear() can cancel it; the
 * success callback does nothing with the response and no view is notified.
 */
package com.netease.nim.chatroom.lanvonix.business.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingRecordContract;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRecordPresenter extends YXBasePresenter implements MeetingRecordContract.IPresenter {
    @Override
    public void clear() {
        // Cancels every request sent with this presenter's TAG, which startRecord attaches to its
        // request.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startRecord(String roomId) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The room id goes out as segmentId; if put throws, the exception is printed and the
            // request is still sent with the object as built so far.
            jsonObj.put("segmentId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/record/start"))
                .upJson(jsonObj);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

            }
        });

    }
}
