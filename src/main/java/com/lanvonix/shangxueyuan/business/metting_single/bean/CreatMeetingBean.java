/*
 * Request body for creating or editing one meeting, a plain holder that the caller fills through
 * setters before sending. The same class serves both cases, and whether roomId is filled is what
 * separates an edit from a create.
 */
package com.lanvonix.shangxueyuan.business.metting_single.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.List;

/**
 * Body of /im-center/meeting/create: a single meeting as created or edited (roomId set when
 * editing), with its cover, theme, description, start time, expected duration and materials.
 */
public class CreatMeetingBean extends BaseBean {
    private String coverImagePath;
    private String roomName;
    private String description;
    /**
     * Kept as text, not a number: whatever string the caller sets is carried without parsing or
     * range checks.
     */
    private String expectDuration;
    private String roomId;
    /**
     * A primitive long, so a start time that was never set is 0 rather than absent.
     */
    private long meetingStartTime;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * in the body; null is accepted.
     */
    private List<MaterialBean> materialList;

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpectDuration() {
        return expectDuration;
    }

    public void setExpectDuration(String expectDuration) {
        this.expectDuration = expectDuration;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(long meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public List<MaterialBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialBean> materialList) {
        this.materialList = materialList;
    }
}
