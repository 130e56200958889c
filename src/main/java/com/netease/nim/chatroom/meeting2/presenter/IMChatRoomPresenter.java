/*
 * Enters the meeting's text chat room by logging in through YunxinLoginHelper and then calling the
 * chat room service. The pending entry request is kept in enterRequest, so clear can abort it
 * along with the login. Each callback checks isAttachView before touching the view. A success also
 * needs non-null room info; without it the result is reported as failure code ERROR_ROOM_INFO.
 * getErrorMsg turns codes into view text, with special wording for 13003 and ERROR_ROOM_INFO.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;

public class IMChatRoomPresenter extends YXBasePresenter<IMChatRoomContract.IView> implements IMChatRoomContract.IPresenter {

    //未知错误
    private static final int ERROR_DEFAULT = -1;
    //获取聊天室信息异常
    private static final int ERROR_ROOM_INFO = -2;

    //进入聊天室监听器
    private AbortableFuture<EnterChatRoomResultData> enterRequest;


    @Override
    public void clear() {
        //取消进入聊天室
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        //取消登录，移除注册的监听
        YunxinLoginHelper.cancelLogin();
    }

    @Override
    public void enterIMChatRoom(final String roomId) {
        mView.showLoadingDialog();
        //登录云信
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
                // Entry is skipped if the view detached during login.
                if (isAttachView()) {
                    enterChatRoom(roomId);
                }
            }

            @Override
            public void onError(String msg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterIMChatRoomFail(msg);
                }
            }
        });
    }

    //进入聊天室
    private void enterChatRoom(String roomId) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Stored before the callback is attached, so clear can abort the request while it is still
        // in flight.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {

            @Override
            public void onSuccess(EnterChatRoomResultData data) {
                if (isAttachView()) {
                    // Dismissed before the room-info check, so both the success path and the
                    // missing-info path close the dialog.
                    mView.dismissDialog();
                    final ChatRoomInfo roomInfo = data.getRoomInfo();

                    if (roomInfo == null) {
                        //通知view 失败
                        mView.onEnterIMChatRoomFail(getErrorMsg(ERROR_ROOM_INFO));
                        return;
                    }
                    //通知view 成功
                    mView.onEnterIMChatRoomSuccess(roomInfo);
                }
            }

            @Override
            public void onFailed(int code) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterIMChatRoomFail(getErrorMsg(code));
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    //通知view 失败
                    mView.onEnterIMChatRoomFail(getErrorMsg(ERROR_DEFAULT));
                }
            }
        });
    }

    //离开聊天室
    @Override
    public void exitIMChatRoom(String roomId) {
        // Exits by room id with no callback; nothing is reported back to the view.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }


    private String getErrorMsg(int code) {
        // Code 13003 gets a dedicated message saying the user has been blacklisted and cannot
        // enter again.
        if (code == 13003) {
            return "你已被拉入黑名单，不能再进入";
        }
        if (code == ERROR_ROOM_INFO) {
            return "获取聊天室信息异常";
        }
        // Any other code is appended after a colon; for example, 408 gives 加入会议失败 : 408.
        return "加入会议失败 : " + code;
    }
}
