/*
 * Pages a ViewPager through prebuilt RecyclerViews. instantiateItem adds the page to the container
 * and returns the view itself as its key, and isViewFromObject matches keys by identity.
 * destroyItem only detaches the view, so the same instance can be added again when the page
 * returns.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DiscoverPagerAdapter extends PagerAdapter {
    private ArrayList<RecyclerView> pages;

    /**
     * Stores the reference only; the caller must call notifyDataSetChanged after changing the page
     * count.
     */
    public void setPages(ArrayList<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = pages.get(position);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes but does not discard the view; the list still holds it for reuse.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }
}
