/*
 * Serves a list of ready-made views as ViewPager pages. A page is added to the container when
 * shown and removed when destroyed. Until setPages runs, getCount is 0, so no page is ever
 * requested.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> pages;

    public void setPages(ArrayList<View> pages) {
        this.pages = pages;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can only have one parent, so each page must be removed here before the pager adds
        // it again.
        container.removeView((View)object);
    }
    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
