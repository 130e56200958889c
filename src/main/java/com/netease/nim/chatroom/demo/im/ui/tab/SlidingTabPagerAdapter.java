package com.netease.nim.chatroom.demo.im.ui.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.netease.nim.chatroom.lanvonix.business.fragment.tab.ChatRoomTabFragment;

/**
 * Pager adapter of a tab strip: holds one page fragment per tab (filled by the subclass), tells
 * the pages when they become current or are left, and passes taps on the current tab to its page.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    protected final ChatRoomTabFragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    private int lastPosition = -1;

    private boolean lastLeft;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new ChatRoomTabFragment[count];
        this.context = context;
        this.pager = pager;
    }

    /**
     * How many pages the pager keeps alive off screen.
     */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * True when the position is the pager's current page.
     */
    public boolean isCurrent(int position) {
        return pager != null && pager.getCurrentItem() == position;
    }

    /**
     * The page at the position becomes current: the page left before hears onLeave, the new one
     * onCurrent.
     */
    public void onPageSelected(int position) {
        if (position == lastPosition) {
            return;
        }
        ChatRoomTabFragment last = fragment(lastPosition);
        if (last != null && !lastLeft) {
            last.onLeave();
        }
        lastPosition = position;
        lastLeft = false;
        ChatRoomTabFragment current = fragment(position);
        if (current != null) {
            current.onCurrent();
        }
    }

    /**
     * While scrolling, the page being left is told (once) as soon as another page starts to show.
     */
    public void onPageScrolled(int position) {
        if (lastPosition >= 0 && position != lastPosition && !lastLeft) {
            ChatRoomTabFragment last = fragment(lastPosition);
            if (last != null) {
                lastLeft = true;
                last.onLeave();
            }
        }
    }

    @Override
    public void onCurrentTabClicked(int position) {
        ChatRoomTabFragment current = fragment(position);
        if (current != null) {
            current.onCurrent();
        }
    }

    @Override
    public void onCurrentTabDoubleTap(int position) {
        onCurrentTabClicked(position);
    }

    private ChatRoomTabFragment fragment(int position) {
        return position >= 0 && position < fragments.length ? fragments[position] : null;
    }
}
