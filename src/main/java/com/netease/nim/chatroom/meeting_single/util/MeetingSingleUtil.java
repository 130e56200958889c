package com.netease.nim.chatroom.meeting_single.util;

import com.netease.nim.chatroom.meeting2.model.MeetingData;

/**
 * Sorts a single meeting by its bean's room status: 3 means waiting, 1 ongoing, and any other
 * value ended. A null MeetingData gives false from all three, but its MeetingSingleBean is used
 * without a null check.
 */
public class MeetingSingleUtil {

    public static boolean isMeetingWaiting(MeetingData meetingData){
        return (null != meetingData)
                && (meetingData.getMeetingSingleBean().getRoomStatus() == 3);
    }

    public static boolean isMeetingEnd(MeetingData meetingData){
        return (null != meetingData) && (meetingData.getMeetingSingleBean().getRoomStatus() != 3) && (meetingData.getMeetingSingleBean().getRoomStatus() != 1);
    }
    public static boolean isMeetingOngoing(MeetingData meetingData){
        return (null != meetingData) && (meetingData.getMeetingSingleBean().getRoomStatus() == 1);
    }
}
