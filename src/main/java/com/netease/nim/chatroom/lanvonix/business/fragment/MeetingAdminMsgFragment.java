package com.netease.nim.chatroom.lanvonix.business.fragment;

public class MeetingAdminMsgFragment extends MeetingMemberMsgFragment {

    @Override
    public boolean isShowHandsUp() {
        return false;
    }

}
