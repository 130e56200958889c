/*
 * Joins the audio/video meeting room in three chained asynchronous steps: log in through
 * YunxinLoginHelper, create the room, then join it as video. Each step starts from the previous
 * step's success callback. A failure at any step dismisses the loading dialog and gives the view a
 * message, either the helper's text or one built by getErrorMsg. Every callback first checks
 * isAttachView, so once the view is detached the chain stops without touching it. clear cancels
 * the pending login.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;

public class AVChatRoomPresenter extends YXBasePresenter<AVChatRoomContract.IView> implements AVChatRoomContract.IPresenter {

    //未知错误
    private static final int ERROR_DEFAULT = -1;

    /**
     * Cancels the login step; the later room callbacks are guarded by isAttachView instead.
     */
    @Override
    public void clear() {
        //取消登录，移除注册的监听
        YunxinLoginHelper.cancelLogin();
    }

    @Override
    public void enterAVChatRoom(final String roomId) {
        // The dialog shown here is dismissed by whichever callback ends the chain while the view
        // is attached.
        mView.showLoadingDialog();
        //先登录云信
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
                // Skips room creation if the view was detached while login was pending.
                if (isAttachView()) {
                    createAVChatRoom(roomId);
                }
            }

            @Override
            public void onError(String msg) {
                // Login failures pass the helper's message through unchanged, unlike the SDK
                // failures below, which go through getErrorMsg.
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterAVChatRoomFail(msg);
                }
            }
        });

    }

    //离开会议室
    @Override
    public void leaveAVChatRoom(String channelId) {
        // Leaves by channel id; success, failure and exception are all ignored here, so callers
        // get no report of the outcome.
        AVChatManager.getInstance().leaveRoom2(channelId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    //创建音视频通话房间
    private void createAVChatRoom(final String roomId) {
        mView.showLoadingDialog();
        // On success the room now exists and is joined next.
        AVChatManager.getInstance().createRoom(roomId, null, new AVChatCallback<AVChatChannelInfo>() {

            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {
                if (isAttachView()) {
                    joinAVChatRoom(roomId);
                }
            }

            @Override
            public void onFailed(int code) {
                if (isAttachView()) {
                    //已存在就直接加入
                    if (code == ResponseCode.RES_EXIST) {
                        // RES_EXIST means the room was already created, for example by another
                        // participant, so this failure still leads to a join instead of an error.
                        joinAVChatRoom(roomId);
                    } else {
                        mView.dismissDialog();
                        mView.onEnterAVChatRoomFail(getErrorMsg(code));
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions carry no code, so ERROR_DEFAULT is passed and the view sees 加入会议失败-1.
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onEnterAVChatRoomFail(getErrorMsg(ERROR_DEFAULT));
                }
            }
        });
    }

    //加入音视频通话房间
    private void joinAVChatRoom(final String roomId) {
        // Joins as a video session; this is the last step, so every outcome dismisses the dialog.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData data) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 成功
                    mView.onEnterAVChatRoomSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterAVChatRoomFail(getErrorMsg(code));
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterAVChatRoomFail(getErrorMsg(ERROR_DEFAULT));
                }
            }
        });
    }

    /**
     * Appends the raw code with no separator; for example, code 408 gives 加入会议失败408.
     */
    private String getErrorMsg(int code) {
        return "加入会议失败" + code;
    }

}
