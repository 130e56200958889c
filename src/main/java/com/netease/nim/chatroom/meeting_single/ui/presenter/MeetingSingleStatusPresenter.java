/*
 * Posts start and end requests for a single meeting room to the IM center service. Each request is
 * tagged with TAG, so clear() can cancel the ones still in flight. Both calls show the view's
 * loading dialog first, and the callbacks dismiss it and then report success or the error message.
 */
package com.netease.nim.chatroom.meeting_single.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingSingleStatusPresenter extends YXBasePresenter<MeetingSingleStatusContract.IView> implements MeetingSingleStatusContract.IPresenter{

    /**
     * Cancels every pending request carrying this presenter's TAG, after which neither callback
     * runs for them.
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startMeeting(String roomId, boolean recordSwitch) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Body: the room id plus recordSwitch as a JSON boolean.
            jsonObject.put("roomId", roomId);
            jsonObject.put("recordSwitch", recordSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called on mView directly, so a view must be attached when the meeting is started.
        mView.showLoadingDialog();
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/start"))
                .upJson(jsonObject)
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // A view that detached during the request gets nothing, and its dialog is not
                // dismissed from here.
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onStartSuccess();
                }
            }

            @Override
            public void onError(Exception ex, String url, String errMsg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onStartFail(errMsg);
                }
            }
        });
    }

    @Override
    public void endMeeting(String roomId) {
        // Body: only the room id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/end"))
                .upJson(jsonObject)
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onEndSuccess();
                }
            }

            @Override
            public void onError(Exception ex, String url, String errMsg) {
                // Passes the server's error message through, so the view decides how to show the
                // failure.
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onEndFail(errMsg);
                }
            }
        });
    }
}
