/*
 * Online member list for a meeting member. The inherited list is shown with pull-down and pull-up
 * both off, and nickname change events from the bus go to the rename presenter with the member's
 * account, new nickname and room id.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingChangeNicknameEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

public class MeetingMemberOnlinePeopleFragment extends MeetingOnlinePeopleFragment {

    @Override
    public void init(ChatRoomInfo roomInfo) {
        super.init(roomInfo);
        swipeRefreshLayout.setPullUpEnable(false);
        swipeRefreshLayout.setPullDownEnable(false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingChangeNicknameEvent event) {
        if (event != null) {
            mRenamePresenter.changeNickname(event.getChatRoomMember().getAccount(),
                    event.getNickname(), event.getChatRoomMember().getRoomId());
        }
    }
}
