/*
 * Chat room message fragment with its own layout and a meeting-specific input panel. Views are
 * looked up and observers registered only when init is called with meeting data. So init must
 * follow onCreateView and come before setMsgListBottomMargin. Observer registration and activity
 * results go to both the inherited handling and the meeting input panel.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.ui.input.Meeting2InputPanel;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.lanvonix.shangxueyuan.R;

public class Meeting2MessageFragment extends ChatRoomMessageFragment{

    private MeetingData meetingData;

    private View message_activity_list_view_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inherited rootView, which findViews searches later.
        rootView = inflater.inflate(R.layout.meeting2_msg_fragment, container, false);
        return rootView;
    }

    public void init(MeetingData meetingData) {
        this.meetingData = meetingData;
        // roomId must be set before findViews, which builds the Container from it.
        this.roomId = meetingData.getRoomId();
        findViews();
        registerObservers(true);
    }

    public void setMsgListBottomMargin(int bottomMargin) {
        // Needs init to have run first, because findViews assigns the container view that is
        // changed here.
        ViewGroup.MarginLayoutParams _lp = (ViewGroup.MarginLayoutParams) message_activity_list_view_container.getLayoutParams();
        _lp.bottomMargin = bottomMargin;
        message_activity_list_view_container.setLayoutParams(_lp);
    }

    @Override
    protected void findViews() {
        message_activity_list_view_container = rootView.findViewById(R.id.message_activity_list_view_container);
        Container container = new Container(getActivity(),roomId, SessionTypeEnum.ChatRoom, this);

        // Builds the list panel the first time and reloads it with the new container on later
        // calls.
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }

        // Applies message filters only when a customization has been set.
        if (sCustomization != null) {
            messageListPanel.setMsgFliter(sCustomization.msgFliters);
        }

        if (inputPanel == null) {
            // Builds a Meeting2InputPanel when none exists. registerObservers and onActivityResult
            // cast inputPanel to that type.
            inputPanel = new Meeting2InputPanel(container, rootView,meetingData);
        } else {
            inputPanel.reload(container, null);
        }
    }

    @Override
    protected void registerObservers(boolean register) {
        // Registers the inherited observers first, then the input panel's, skipping the panel
        // until init has created it.
        super.registerObservers(register);
        if (inputPanel != null) {
            ((Meeting2InputPanel) inputPanel).registerObservers(register);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the input panel once init has created it.
        if (inputPanel != null) {
            ((Meeting2InputPanel) inputPanel).onActivityResult(requestCode, resultCode, data);
        }
    }
}
