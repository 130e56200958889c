/*
 * Supplies the ViewPager pages by returning the fragment of each IndicatorData entry by position;
 * the entry order must match the navigator adapter's so tab index and page index agree.
 */
package com.lanvonix.shangxueyuan.abeijing.indicator;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航条内容适配器
 */
public class IndicatorPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<IndicatorData<T>> mData = new ArrayList<>();

    /**
     * Starts with no pages until setIndicatorData is called.
     */
    public IndicatorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public IndicatorPagerAdapter(FragmentManager fm, @NonNull List<IndicatorData<T>> data) {
        super(fm);
        setIndicatorData(data);
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Replaces the entries without calling notifyDataSetChanged, so the caller must call it for an
     * attached ViewPager to pick up the change; a null list empties the adapter.
     */
    public void setIndicatorData(@NonNull List<IndicatorData<T>> data) {
        this.mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
    }
}
