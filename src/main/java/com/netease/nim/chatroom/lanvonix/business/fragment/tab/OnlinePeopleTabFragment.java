/*
 * Forwards tab activation to the online-people fragment: onInit looks it up once in the host
 * activity's fragment manager, and each onCurrent call, after the base handling, is passed on to
 * it only when that lookup found it.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment.tab;

import com.netease.nim.chatroom.lanvonix.business.fragment.MeetingOnlinePeopleFragment;
import com.lanvonix.shangxueyuan.R;

/**
 * 在线人员tab页面
 */
public class OnlinePeopleTabFragment extends ChatRoomTabFragment {

    private MeetingOnlinePeopleFragment fragment;

    @Override
    protected void onInit() {
        findViews();
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        if (fragment != null)
            fragment.onCurrent();
    }

    private void findViews() {
        fragment = (MeetingOnlinePeopleFragment) getActivity().getSupportFragmentManager().
                findFragmentById(R.id.online_people_fragment);
    }

}
