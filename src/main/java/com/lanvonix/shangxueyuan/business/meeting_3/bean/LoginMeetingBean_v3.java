package com.lanvonix.shangxueyuan.business.meeting_3.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

/**
 * Answer of /meeting-center/meeting/login: the RTC app id to start the engine with, the user's id
 * in the meeting service, who the user is and the operations the user may perform in the room.
 */
public class LoginMeetingBean_v3 extends BaseBean {
    private String appid;
    private String newUserId;
    private MeetingItemBean_v3.UserInfoVO userInfo;
    private List<String> operations;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public MeetingItemBean_v3.UserInfoVO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MeetingItemBean_v3.UserInfoVO userInfo) {
        this.userInfo = userInfo;
    }

    public List<String> getOperations() {
        return operations;
    }

    public void setOperations(List<String> operations) {
        this.operations = operations;
    }
}
