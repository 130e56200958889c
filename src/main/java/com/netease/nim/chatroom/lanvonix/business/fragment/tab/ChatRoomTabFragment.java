package com.netease.nim.chatroom.lanvonix.business.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.chatroom.demo.im.ui.tab.SlidingTabPagerAdapter;

/**
 * One page of the meeting tabs. Its layout (the tab's layoutId) is inflated with the activity's
 * inflater, so the panes it declares are added to the activity's fragment manager, where the
 * meeting activity finds them.
 */
public class ChatRoomTabFragment extends Fragment {

    private static final String KEY_TAB = "tab";

    private ChatRoomTab tabData;

    private SlidingTabPagerAdapter state;

    private boolean inited;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(ChatRoomTab tabData) {
        this.tabData = tabData;
    }

    public ChatRoomTab getTabData() {
        return tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabData == null && savedInstanceState != null) {
            tabData = ChatRoomTab.fromTabIndex(savedInstanceState.getInt(KEY_TAB, -1));
        }
        if (tabData == null) {
            return null;
        }
        return getActivity().getLayoutInflater().inflate(tabData.layoutId, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!inited) {
            inited = true;
            onInit();
        }
        if (isCurrent()) {
            onCurrent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabData != null) {
            outState.putInt(KEY_TAB, tabData.tabIndex);
        }
    }

    /**
     * True while this tab is the pager's current page.
     */
    protected boolean isCurrent() {
        return state != null && tabData != null && state.isCurrent(tabData.tabIndex);
    }

    /**
     * Called once, after the page's views exist.
     */
    protected void onInit() {
    }

    /**
     * Called when the page becomes the current one, and when its tab is tapped again.
     */
    public void onCurrent() {
    }

    /**
     * Called when the page stops being the current one.
     */
    public void onLeave() {
    }
}
