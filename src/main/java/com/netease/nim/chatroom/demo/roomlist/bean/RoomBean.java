/*
 * Plain Serializable data holder with a getter and setter per field and no checks or logic. Being
 * Serializable, it can travel whole as a Bundle or Intent extra.
 */
package com.netease.nim.chatroom.demo.roomlist.bean;

import java.io.Serializable;

/**
 * A chat-room meeting as the room list, create and get calls return it. roomStatus: 1 in progress,
 * 2 ended, 3 not started; meetingType 2 is a scheduled meeting with start and end times (ms as text).
 */
public class RoomBean implements Serializable {

    /**
     * A numeric id, held separately from the text field roomId.
     */
    private long id;
    private String roomId;
    private String roomName;
    private String roomCreatorName;
    /**
     * Primitive fields default to 0 or false when never set, and a roomStatus of 0 matches none of
     * the documented codes.
     */
    private int roomPeopleNumber;
    private int roomStatus;
    private int meetingType;
    /**
     * Start and end times are kept as text, so they must be parsed to numbers before comparing or
     * formatting. Both are null until set.
     */
    private String meetingStartTime;
    private String meetingEndTime;
    /**
     * False unless set.
     */
    private boolean self;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getRoomCreatorName() {
        return roomCreatorName;
    }

    public void setRoomCreatorName(String roomCreatorName) {
        this.roomCreatorName = roomCreatorName;
    }

    public int getRoomPeopleNumber() {
        return roomPeopleNumber;
    }

    public void setRoomPeopleNumber(int roomPeopleNumber) {
        this.roomPeopleNumber = roomPeopleNumber;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(String meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getMeetingEndTime() {
        return meetingEndTime;
    }

    public void setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
