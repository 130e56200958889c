// Stand-in for the NetEase NIM UIKit (the SDK's UI module): the message screen of a chat room (message list and input bar). Subclasses give their
// layout (this one makes the list and the input bar); init(roomId) sets it up for a room. Sent messages go to ChatRoomService and into the list; received
// ones into the list.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomInputPanel;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Chat room messages and input. */
public class ChatRoomMessageFragment extends Fragment implements ModuleProxy {
    protected static ChatRoomSessionCustomization sCustomization;

    protected View rootView;
    protected String roomId;
    protected ChatRoomMsgListPanel messageListPanel;
    protected ChatRoomInputPanel inputPanel;

    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = messages -> {
        if (messageListPanel != null) {
            messageListPanel.onIncomingMessage(messages);
        }
    };

    public ChatRoomMessageFragment() {
        sCustomization = NimUIKit.getCommonChatRoomSessionCustomization();
    }

    /** The message list over the input bar (a text field and 发送), with the ids that the panels look up. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built in code here, unlike the UIKit, which inflates its layout resource.
        // getIdentifier gives 0 when the app defines no id of that name, and the panels would then
        // find no view under it.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setId(id(context, "messageListView"));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        EditText input = new EditText(context);
        input.setId(id(context, "editTextMessage"));
        input.setHint("说点什么吧");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setId(id(context, "buttonSendMessage"));
        send.setText("发送");
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        send.setPadding(pad, pad, pad, pad);
        bar.addView(send);
        root.addView(bar);
        rootView = root;
        return rootView;
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /** Shows the room; call after the view exists. */
    public void init(String roomId) {
        this.roomId = roomId;
        sCustomization = NimUIKit.getCommonChatRoomSessionCustomization();
        registerObservers(true);
        findViews();
    }

    /** Makes (or points at the room) the message list and the input bar. */
    protected void findViews() {
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }
        if (sCustomization != null) {
            messageListPanel.setMsgFliter(sCustomization.msgFliters);
        }
        if (inputPanel == null) {
            inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(), false);
        } else {
            inputPanel.reload(container, sCustomization);
        }
    }

    private List<com.netease.nim.uikit.business.session.actions.BaseAction> getActionList() {
        List<com.netease.nim.uikit.business.session.actions.BaseAction> actions = new ArrayList<>();
        if (sCustomization != null && sCustomization.actions != null) {
            actions.addAll(sCustomization.actions);
        }
        return actions;
    }

    /** Follows (or stops following) the messages of the rooms. */
    protected void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!(msg instanceof ChatRoomMessage)) {
            return false;
        }
        ChatRoomMessage message = (ChatRoomMessage) msg;
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "消息发送失败：code:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "消息发送失败！");
                }
            }
        });
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        // Always true in this stub. The UIKit answers false while the input panel is recording
        // audio.
        return true;
    }
}
