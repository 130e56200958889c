package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the course detail screen: catalog and introduction. One fragment per page, in list order.
 */
public class CourseInIntroduceAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mList = new ArrayList<>();

    public CourseInIntroduceAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(ArrayList<Fragment> list) {
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
