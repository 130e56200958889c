/*
 * Carries a hands-up status, one of three enum values, in a public field that starts as null.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class MeetingHandsUpToInputEvent extends BaseBean {
    public enum HandsUpStatus {
        hands_up_unable,
        hands_up_ing,
        hands_up_normal
    }

    public HandsUpStatus handsUpStatus;

}
