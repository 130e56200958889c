package com.netease.nim.chatroom.meeting2.model;

import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.io.Serializable;

/**
 * What a meeting room screen needs: the IM chat room id, its creator's account, the current speaker,
 * the live push and pull URLs and the server beans the room was opened from. Travels in the
 * screen's intent and fragment arguments.
 */
public class MeetingData implements Serializable {

    private String roomId;
    private String creator;
    private String speakerId;
    private String pushUrl;
    private String pullUrl;
    private ChatRoomDetailBean chatRoomDetailBean;
    private MeetingDetailBean meetingDetailBean;
    private MeetingSingleBean meetingSingleBean;
    /** Set once the chat room is entered; an SDK object, so it is not serialized. */
    private transient ChatRoomInfo chatRoomInfo;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public ChatRoomDetailBean getChatRoomDetailBean() {
        return chatRoomDetailBean;
    }

    public void setChatRoomDetailBean(ChatRoomDetailBean chatRoomDetailBean) {
        this.chatRoomDetailBean = chatRoomDetailBean;
    }

    public MeetingDetailBean getMeetingDetailBean() {
        return meetingDetailBean;
    }

    public void setMeetingDetailBean(MeetingDetailBean meetingDetailBean) {
        this.meetingDetailBean = meetingDetailBean;
    }

    public MeetingSingleBean getMeetingSingleBean() {
        return meetingSingleBean;
    }

    public void setMeetingSingleBean(MeetingSingleBean meetingSingleBean) {
        this.meetingSingleBean = meetingSingleBean;
    }

    public ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(ChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }
}
