/*
 * Payload of a custom channel message: an event code from Event, with optional member info and
 * screen mode.
 */
package io.agora.education.classroom.bean.msg;

import io.agora.education.classroom.bean.JsonBean;
import io.agora.education.classroom.bean.user.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomMsgContent extends JsonBean {

    /**
     * 0 join
     * 1 leave
     * 2 update
     *
     * @see Event
     */
    private int event;
    private User memberInfo;
    private ScreenMode mode;

    /**
     * Values follow Event below, which adds REQUEST_ALL (3) and SCREEN_MODEL (4) to the three
     * listed on the field.
     */
    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public User getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(User memberInfo) {
        this.memberInfo = memberInfo;
    }

    public ScreenMode getMode() {
        return mode;
    }

    public void setMode(ScreenMode mode) {
        this.mode = mode;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
        int JOIN = 0;          // 有人进入
        int LEAVE = 1;         // 有人离开
        int UPDATE = 2;        // 有人状态改变
        int REQUEST_ALL = 3;   // 通知全员请求状态
        int SCREEN_MODEL = 4;  // 屏幕模式切换
    }
}
