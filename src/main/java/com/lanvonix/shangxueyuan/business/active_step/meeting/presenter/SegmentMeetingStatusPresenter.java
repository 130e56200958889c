/*
 * Switches a segment's meeting room state on the server by posting to one status-change endpoint,
 * with roomStatus set to processing to start and to end to stop. Each call shows a loading dialog
 * on the view and sends the request under TAG. When the reply arrives, the callback dismisses the
 * dialog and reports success, or the server message, to the view. Callbacks make their view calls
 * only while a view is still attached, and clear() cancels any request still in flight under the
 * same tag.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.live.module.ui.presenter.MeetingStatusContract_v3;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SegmentMeetingStatusPresenter extends YXBasePresenter<MeetingStatusContract_v3.IView> implements SegmentMeetingStatusContract.IPresenter {

    /**
     * These roomStatus strings are the values the status-change endpoint receives.
     */
    private static final String STATUS_END = "end";
    private static final String STATUS_PROCESSING = "processing";

    @Override
    public void clear() {
        // Cancels every pending request tagged with TAG, and both meeting calls use that tag.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void startMeeting(final String segmentId, final boolean recordSwitch) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("segmentId", segmentId);
            // The record flag goes only with the start request; endMeeting sends no recordSwitch.
            jb.put("recordSwitch", recordSwitch);
            jb.put("roomStatus", STATUS_PROCESSING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/status/change"))
                .upJson(jb)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // recordSwitch is echoed from the caller's argument, not read from the
                            // response body.
                            mView.onStartSuccess(recordSwitch);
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
    public void endMeeting(final String segmentId) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("segmentId", segmentId);
            jb.put("roomStatus", STATUS_END);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/status/change"))
                .upJson(jb)
                .tag(TAG)
                .execute(new StringCallback() {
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
