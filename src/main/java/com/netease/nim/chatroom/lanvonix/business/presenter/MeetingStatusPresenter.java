/*
 * Starts or ends a meeting through one status-change endpoint and reports which transition
 * succeeded. startMeeting and endMeeting each build a body with the segment id and target status,
 * then changeMeetingStatus posts it, shows and dismisses the loading dialog, and picks the view
 * callback from the status string it was given.
 */
package com.netease.nim.chatroom.lanvonix.business.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingStatusContract;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingStatusPresenter extends YXBasePresenter<MeetingStatusContract.IView> implements MeetingStatusContract.IPresenter {
    /**
     * Sent as roomStatus and also used by the success callback to choose onStartSuccess versus
     * onEndSuccess.
     */
    private static final String STATUS_PROCESSING = "processing";
    private static final String STATUS_END = "end";

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startMeeting(String roomId,boolean isStart) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("segmentId", roomId);
            // The isStart flag is sent as recordSwitch, so it sets recording; the status sent here
            // is processing regardless of the flag.
            jsonObj.put("recordSwitch", isStart);
            jsonObj.put("roomStatus", STATUS_PROCESSING);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        changeMeetingStatus(jsonObj, STATUS_PROCESSING ,false);

    }

    @Override
    public void endMeeting(String roomId,boolean isCreator) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("segmentId", roomId);
            jsonObj.put("roomStatus", STATUS_END);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isCreator becomes needExit, which reaches the view as the argument of onEndSuccess, e.g.
        // endMeeting(id, true) ends with onEndSuccess(true).
        changeMeetingStatus(jsonObj, STATUS_END ,isCreator);
    }

    private void changeMeetingStatus(JSONObject jsonObj, final String roomStatus, final boolean needExit){
        mView.showLoadingDialog();

        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/status/change"))
                .upJson(jsonObj);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (!isAttachView()) {
                    return;
                }
                mView.dismissDialog();
                // The two callers pass only these two constants, so one branch always runs;
                // needExit is ignored in the start case.
                switch (roomStatus) {
                    case STATUS_PROCESSING:
                        mView.onStartSuccess();
                        break;
                    case STATUS_END:
                        mView.onEndSuccess(needExit);
                        break;
                }


            }

            @Override
            public void onError(Exception e, String code, String message) {
                if (!isAttachView()) {
                    return;
                }
                mView.dismissDialog();
                mView.onFail(message);
            }
        });
    }


}
