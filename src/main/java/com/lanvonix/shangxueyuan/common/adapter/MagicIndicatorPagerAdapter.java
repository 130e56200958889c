package com.lanvonix.shangxueyuan.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvonix.shangxueyuan.bean.IndicatorDO;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over the pages of a tab list: one page per {@link IndicatorDO}, titled with
 * its name. The same list feeds {@link MagicIndicatorNavigatorAdapter}, so tabs and pages match.
 */
public class MagicIndicatorPagerAdapter<T> extends FragmentPagerAdapter {

    private final List<IndicatorDO> mData = new ArrayList<>();

    public MagicIndicatorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MagicIndicatorPagerAdapter(FragmentManager fm, List<? extends IndicatorDO> data) {
        super(fm);
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Replaces the pages with the given list and refreshes the pager.
     */
    public void updateData(List<? extends IndicatorDO> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getName();
    }

    /**
     * Pages are told apart by their fragment, so new fragments after updateData are shown.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mData.get(position).getFragment());
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFragment() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
