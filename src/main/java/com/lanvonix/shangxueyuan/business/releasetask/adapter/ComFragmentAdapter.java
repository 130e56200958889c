package com.lanvonix.shangxueyuan.business.releasetask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page per fragment in list order.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /** Keeps the caller's list, so pages it adds later show after notifyDataSetChanged. */
    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
