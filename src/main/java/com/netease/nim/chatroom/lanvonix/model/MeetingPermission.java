/*
 * Maps integer codes for a member's audio and video permission and for request replies to
 * constants, with NONE as the fallback.
 */
package com.netease.nim.chatroom.lanvonix.model;

public enum MeetingPermission {
    NONE(-1),
    Mot_CloseVALink(0),//专家禁音禁画
    Mot_VALink(1),//专家开音开画
    Mot_VLink(2),//仅开画
    Mot_ALink(3),//仅开音
    Mot_VALinkAcceptYes(4),//仅开音开画申请-同意
    Mot_VALinkAcceptNo(5);//仅开音开画申请-拒绝

    private int value;

    private MeetingPermission(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order and returns the first constant whose code matches; any unmatched
     * code, such as 9, yields NONE (-1).
     */
    public static MeetingPermission statusOfValue(int value) {
        for (MeetingPermission status : values()) {
            if (status.getValue() == value)
                return status;
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
