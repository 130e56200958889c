/*
 * Enters a meeting in three asynchronous steps: Yunxin login, creation of an audio/video room with
 * the meeting id, then entry into the chat room with that same id. Each callback checks
 * isAttachView before touching the view, so a detached view stops the chain at that step. The
 * loading dialog opens once at the start and is dismissed on every failure and on successful
 * entry. The pending chat room entry is kept in enterRequest so clear() can abort it.
 */
package com.netease.nim.chatroom.lanvonix.mvp;

import android.text.TextUtils;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class MeetingPresenter extends YXBasePresenter<MeetingContract.IView> implements MeetingContract.IPresenter {
    /**
     * Shown whenever a step fails without a non-empty error text of its own.
     */
    private static final String ENTER_ERROR_MSG = "加入会议失败,请重试";

    /**
     * enter chat room
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    /**
     * Cancels HTTP calls tagged with this presenter's TAG, aborts a chat room entry still in
     * flight and cancels any pending login; the handle is nulled so a second clear() does not
     * abort it again.
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG.toString());
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        YunxinLoginHelper.cancelLogin();
    }

    @Override
    public void enterMeeting(String roomId) {
        // Stays open through login and room creation, and is closed only by a failure branch or by
        // successful entry.
        mView.showLoadingDialog();
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
                // If the view has gone, nothing further happens and this presenter leaves the
                // dialog as it is.
                if (isAttachView()) {
                    createRoom(roomId);
                }
            }

            @Override
            public void onError(String error) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onFail(getErrorMsg(error));
                }
            }
        });
    }

    private void createRoom(final String roomId) {
        // The AV room uses the same id as the chat room, so both refer to one meeting.
        AVChatManager.getInstance().createRoom(roomId, "avchat test", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                if (isAttachView()) {
                    realEnterChatRoom(roomId);
                }
            }

            @Override
            public void onFailed(int code) {
                if (isAttachView()) {
                    // A RES_EXIST failure is handled like success and still goes on to enter the chat
                    // room. Any other code ends the flow with the generic message.
                    if (code == ResponseCode.RES_EXIST) {
                        realEnterChatRoom(roomId);
                    } else {
                        mView.dismissDialog();
                        mView.onFail(getErrorMsg(null));
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.onFail(getErrorMsg(null));
                }
            }
        });
    }

    private void realEnterChatRoom(final String roomId) {
        final EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Kept so clear() can abort the entry while it is pending; every callback below resets it
        // first.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Reset before the view check, so a finished request is released even when the
                // view has already detached.
                MeetingPresenter.this.enterRequest = null;
                if (isAttachView()) {
                    mView.dismissDialog();
                    ChatRoomInfo roomInfo = result.getRoomInfo();
                    // UIKit records the entry and the account before the view is told, so the
                    // view's onSuccess can rely on that state.
                    NimUIKit.enterChatRoomSuccess(result, true); // 登录成功
                    NimUIKit.setAccount(DemoCache.getAccount());
                    mView.onSuccess(roomInfo);
                }
            }

            @Override
            public void onFailed(int code) {
                MeetingPresenter.this.enterRequest = null;
                if (isAttachView()) {
                    mView.dismissDialog();
                    String error;
                    // 13003 and RES_ENONEXIST get fixed texts; any other code is shown with its
                    // number, e.g. 500 gives "enter room failed, code=500".
                    if (code == 13003) {
                        error = "你已被拉入黑名单，不能再进入";
                    } else if (code == ResponseCode.RES_ENONEXIST) {
                        error = "该会议室不存在";
                    } else {
                        error = "enter room failed, code=" + code;
                    }
                    mView.onFail(getErrorMsg(error));
                }
            }

            @Override
            public void onException(Throwable exception) {
                MeetingPresenter.this.enterRequest = null;
                if (isAttachView()) {
                    mView.dismissDialog();
                    // Even a null exception message yields non-empty text ("...e=null"), so the
                    // generic message is not used here.
                    mView.onFail(getErrorMsg("enter room exception, e=" + exception.getMessage()));
                }
            }
        });
    }

    /**
     * Returns ENTER_ERROR_MSG for null or an empty string, otherwise the given text unchanged.
     */
    private String getErrorMsg(String error) {
        return TextUtils.isEmpty(error) ? ENTER_ERROR_MSG : error;
    }
}
