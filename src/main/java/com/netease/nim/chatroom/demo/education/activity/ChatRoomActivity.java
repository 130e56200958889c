/*
 * Reads the RoomBean that start put in the intent, titles the screen with its name and asks the
 * ChatRoomService to enter the room while a loading dialog shows. On success the UI kit is told of
 * the room and the account, and a ChatRoomMessageFragment is attached for the room id. On failure
 * or exception a toast is shown and the screen finishes. enterRequest and entered are shared with
 * onDestroy, which aborts a pending enter and exits only a room that was entered.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * A room of the room list: enters its IM chat room and shows the room's chat; leaving the screen
 * leaves the room.
 */
public class ChatRoomActivity extends TActivity {

    private static final String EXTRA_ROOM = "EXTRA_ROOM";

    private static final String TAG_MESSAGE = "chat_room_message";

    private RoomBean roomBean;

    /**
     * Non-null only while the enter call is pending; each callback clears it, so onDestroy aborts
     * only a live request.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    /**
     * Set only on a successful enter, so a failed or aborted enter never leads to exitChatRoom in
     * onDestroy.
     */
    private boolean entered;

    public static void start(Activity activity, RoomBean roomBean) {
        Intent intent = new Intent(activity, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM, roomBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity);
        roomBean = (RoomBean) getIntent().getSerializableExtra(EXTRA_ROOM);
        // A missing extra leaves nothing to enter; returning right after finish keeps roomBean
        // from being dereferenced below.
        if (roomBean == null) {
            finish();
            return;
        }
        TextView title = findView(R.id.tv_title);
        title.setText(roomBean.getRoomName());
        View back = findView(R.id.iv_back);
        back.setOnClickListener(v -> onBackPressed());
        enterRoom();
    }

    private void enterRoom() {
        showLoadingDialog();
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomBean.getRoomId()));
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                enterRequest = null;
                entered = true;
                dismissDialog();
                NimUIKit.enterChatRoomSuccess(result, true);
                NimUIKit.setAccount(DemoCache.getAccount());
                // Skips the fragment transaction when the result arrives after the screen is
                // finishing or destroyed.
                if (!isDestroyedCompatible()) {
                    showMessages();
                }
            }

            @Override
            public void onFailed(int code) {
                enterRequest = null;
                dismissDialog();
                // RES_ENONEXIST gets a fixed message; any other code is shown with its number,
                // e.g. "enter room failed, code=408".
                ToastManager.showMsg(ChatRoomActivity.this, code == ResponseCode.RES_ENONEXIST ? "该会议室不存在" : "enter room failed, code=" + code);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                enterRequest = null;
                dismissDialog();
                ToastManager.showMsg(ChatRoomActivity.this, "enter room exception, e=" + exception.getMessage());
                finish();
            }
        });
    }

    private void showMessages() {
        // Reuses a fragment already held under TAG_MESSAGE instead of adding a second one;
        // commitNowAllowingStateLoss attaches a new one at once, so init below reaches an added
        // fragment.
        ChatRoomMessageFragment fragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE);
        if (fragment == null) {
            fragment = new ChatRoomMessageFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_room_message_container, fragment, TAG_MESSAGE)
                    .commitNowAllowingStateLoss();
        }
        // init runs for a reused fragment as well as for a new one.
        fragment.init(roomBean.getRoomId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChatRoomMessageFragment fragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        if (entered) {
            // Leaves both the IM room and the UI kit's record of it.
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomBean.getRoomId());
            NimUIKit.exitedChatRoom(roomBean.getRoomId());
        }
        super.onDestroy();
    }
}
