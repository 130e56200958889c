/*
 * Runs the meeting-introduction screen's three server calls. Each method builds a small JSON body,
 * posts it through HttpUtils and passes the parsed result to the attached view mView. Every
 * request carries TAG, so a single clear() call cancels them together. requestData and
 * getChatRoomDetail open a loading dialog before posting and close it before delivering either
 * outcome. joinRoom opens no dialog and reports nothing back.
 */
package com.lanvonix.shangxueyuan.business.meeting.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.interfaces.MeetingIntroductionContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingIntroductionPresenter extends YXBasePresenter<MeetingIntroductionContract.IView> implements MeetingIntroductionContract.IPresenter {

    /**
     * Taken from the runtime class, so for this class the tag is MeetingIntroductionPresenter. A
     * subclass would get its own simple name instead.
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void requestData(final long segmentId, @MeetingIntroductionContract.RequestFrom final int from) {
        // The dialog opens before the request. Both callbacks close it, but only while the view is
        // still attached.
        mView.showLoadingDialog();
        JSONObject object = new JSONObject();
        // put declares a checked JSONException. If it fails, the stack trace is printed and the
        // body is sent without segmentId instead of the call being aborted.
        try {
            object.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/detail"))
                .upJson(object.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response may arrive after the view has detached. This check keeps
                        // the callback from touching that view, so in that case the dialog is not
                        // dismissed here either.
                        if (isAttachView()) {
                            MeetingDetailBean bean = new Gson().fromJson(response, MeetingDetailBean.class);
                            mView.dismissDialog();
                            // from is passed back unchanged, so one view can tell an initial load
                            // from a note-creation or enter-meeting request.
                            mView.requestDataSuccess(bean, from);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.requestDataFail(msg, from);
                        }
                    }
                });
    }

    @Override
    public void getChatRoomDetail(String id) {
        mView.showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/get"))
                .upJson(object.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ChatRoomDetailBean bean = new Gson().fromJson(response, ChatRoomDetailBean.class);
                        mView.dismissDialog();
                        mView.getChatRoomDetailSuccess(bean);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        // Failures go to a toast on the application context instead of to the
                        // view, because the view has no failure callback for this call.
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void joinRoom(long segmentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/user/join"))
                .upJson(object.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                    }
                });
    }
    
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
