/*
 * Builds a MeetingData from a chat room detail and a single-meeting bean, then opens the single
 * meeting room with it. The room id, creator account and push and pull URLs are copied from
 * bean.getData(), and both beans are also attached whole. Both bean and its data must be non-null,
 * since they are used without checks.
 */
package com.netease.nim.chatroom.meeting_single.util;

import android.content.Context;

import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;

public class MeetingSingleInvokeHelper {

    public static void invoke(Context mContext, MeetingSingleBean meetingSingleBean, ChatRoomDetailBean bean) {
        MeetingData meetingData = new MeetingData();
        meetingData.setRoomId(bean.getData().getRoomId());
        meetingData.setCreator(bean.getData().getRoomCreatorAccId());
        meetingData.setPushUrl(bean.getData().getAliPushUrl());
        meetingData.setPullUrl(bean.getData().getAliPlayRtmpUrl());
        meetingData.setChatRoomDetailBean(bean);
        meetingData.setMeetingSingleBean(meetingSingleBean);
        MeetingSingleRoomActivity.invoke(mContext,meetingData);
    }
}
