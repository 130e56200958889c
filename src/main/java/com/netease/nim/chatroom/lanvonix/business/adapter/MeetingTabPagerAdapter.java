/*
 * Builds the pages of a sliding tab pager, with one chat room tab fragment for each index from
 * ChatRoomTab. The constructor fills the inherited fragment array through setDataList. That method
 * reuses fragments the FragmentManager already holds, creates the rest by reflection, and gives
 * each one this adapter and its tab data. Page titles are loaded lazily from each tab's string
 * resource and cached by position, and changeTitle can replace them.
 */
package com.netease.nim.chatroom.lanvonix.business.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.netease.nim.chatroom.demo.education.util.NonScrollViewPager;
import com.netease.nim.chatroom.demo.im.ui.tab.SlidingTabPagerAdapter;
import com.netease.nim.chatroom.lanvonix.business.fragment.tab.ChatRoomTab;
import com.netease.nim.chatroom.lanvonix.business.fragment.tab.ChatRoomTabFragment;

import java.util.HashMap;
import java.util.List;

public class MeetingTabPagerAdapter extends SlidingTabPagerAdapter {
    /**
     * Title cache keyed by page position; an entry stays until changeTitle overwrites it.
     */
    private HashMap<Integer, String> mTitles;

    /**
     * Page count returned by both getCount and getCacheCount; starts as tabCount.
     */
    private int length;

    public MeetingTabPagerAdapter(FragmentManager fm, Context context, NonScrollViewPager viewPager, int tabCount) {
        super(fm, tabCount, context.getApplicationContext(), viewPager);
        length = tabCount;
        mTitles = new HashMap<Integer, String>();
        setDataList(fm, tabCount);
    }

    public void setDataList(FragmentManager fm, int tabCount) {
        for (int index = 0; index < tabCount; index++) {
            try {
                ChatRoomTabFragment fragment = null;
                // Reuse a fragment the manager already holds for this tab, if any
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        // Matching uses the exact class, so an instance of a subclass held by the
                        // manager is not reused.
                        if (f.getClass() == ChatRoomTab.fromTabIndex(index).clazz) {
                            fragment = (ChatRoomTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = ChatRoomTab.fromTabIndex(index).clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(ChatRoomTab.fromTabIndex(index));
                // If creating the fragment throws, the exception is only printed and this slot
                // keeps its earlier value.
                this.fragments[index] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return length;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (!mTitles.containsKey(position)) {
            ChatRoomTab tab = ChatRoomTab.fromTabIndex(position);
            // An unknown position or a resource id of zero gives an empty title.
            int titleId = tab != null ? tab.resId : 0;
            mTitles.put(position, titleId != 0 ? context.getText(titleId).toString() : "");
        }
        return mTitles.get(position);
    }

    /**
     * Changes only the counts that are reported; setDataList is not run again.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public void changeTitle(int position, String title) {
        // Positions outside 0 to length-1 are ignored. A stored title takes priority over the
        // resource title, because getPageTitle loads only missing entries.
        if (position >= 0 && position < length) {
            mTitles.put(position, title);
        }
    }
}
