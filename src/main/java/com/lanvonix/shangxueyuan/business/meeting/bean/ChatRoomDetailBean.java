/*
 * Data holder for the room reply: BaseStatusBean supplies the status fields and the room itself
 * sits in a nested DataBean under data. Callers read data with getData() and then the room fields
 * through its getters.
 */
package com.lanvonix.shangxueyuan.business.meeting.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Chat room detail from /im-center/live/chat/room/get: the IM room to enter, its creator's account,
 * the live push/pull URLs, how many people are in it and whether it is muted.
 */
public class ChatRoomDetailBean extends BaseStatusBean {
    /**
     * Null until setData or parsing fills it, and nothing here creates a DataBean, so readers must
     * check getData() for null before reading the room.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The room itself. */
    public static class DataBean extends BaseBean {
        private String id;
        private String roomId;
        private String roomName;
        private String roomCreatorAccId;
        /**
         * Both URLs are stored exactly as given, with no checks or building here, so an empty or
         * missing value reaches whoever reads it unchanged.
         */
        private String aliPushUrl;
        private String aliPlayRtmpUrl;
        /**
         * A primitive int, so a count missing from the reply reads as 0, the same as an empty
         * room.
         */
        private int roomPeopleNumber;
        /**
         * Defaults to false, so a reply without this field reads as not muted.
         */
        private boolean mute;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomCreatorAccId() {
            return roomCreatorAccId;
        }

        public void setRoomCreatorAccId(String roomCreatorAccId) {
            this.roomCreatorAccId = roomCreatorAccId;
        }

        public String getAliPushUrl() {
            return aliPushUrl;
        }

        public void setAliPushUrl(String aliPushUrl) {
            this.aliPushUrl = aliPushUrl;
        }

        public String getAliPlayRtmpUrl() {
            return aliPlayRtmpUrl;
        }

        public void setAliPlayRtmpUrl(String aliPlayRtmpUrl) {
            this.aliPlayRtmpUrl = aliPlayRtmpUrl;
        }

        public int getRoomPeopleNumber() {
            return roomPeopleNumber;
        }

        public void setRoomPeopleNumber(int roomPeopleNumber) {
            this.roomPeopleNumber = roomPeopleNumber;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }
    }
}
