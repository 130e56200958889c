/*
 * Opens the meeting screen for an existing chat room. It copies the room id, the creator's account
 * id and the push and pull stream URLs from the chat room detail into a new MeetingData. Both
 * detail beans are also kept on it, and it is passed to Meeting2Activity.invoke.
 * chatRoomDetailBean and its getData() must be non-null, or the first setter call fails.
 */
package com.netease.nim.chatroom.meeting2;

import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;

public class MeetingInvokeHelper {

    public static void invoke(LanvonixBaseActivity activity, MeetingDetailBean meetingDetailBean, ChatRoomDetailBean chatRoomDetailBean) {
        MeetingData meetingData = new MeetingData();
        meetingData.setRoomId(chatRoomDetailBean.getData().getRoomId());
        meetingData.setCreator(chatRoomDetailBean.getData().getRoomCreatorAccId());
        meetingData.setPushUrl(chatRoomDetailBean.getData().getAliPushUrl());
        meetingData.setPullUrl(chatRoomDetailBean.getData().getAliPlayRtmpUrl());
        meetingData.setChatRoomDetailBean(chatRoomDetailBean);
        meetingData.setMeetingDetailBean(meetingDetailBean);

        Meeting2Activity.invoke(activity, meetingData);
    }
}
