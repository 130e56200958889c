// Stand-in for the NetEase NIM UIKit (the SDK's UI module): how the chat room message screen is set up (input actions, hidden messages).
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/** Actions of the input panel and filters of the message list. */
public class ChatRoomSessionCustomization {
    public ArrayList<BaseAction> actions;
    public List<ChatRoomMsgListPanel.MsgFliter> msgFliters;
}
