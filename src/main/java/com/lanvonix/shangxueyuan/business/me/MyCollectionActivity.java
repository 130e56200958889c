/*
 * Reuses the message centre's tabbed page for collections: page 0 is always the school resources,
 * and a second live page exists only when the brand has the live module.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.util.BrandUtils;

/**
 * My collections: school resources, and live programmes when the brand has the live module.
 */
public class MyCollectionActivity extends LanvonixBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageActivity.buildTabbedPage(this, "我的收藏", R.id.collection_pager));
        // Read once here; the adapter's page count and the tab visibility both depend on it.
        boolean live = BrandUtils.isExistsModule("LIVE_MODULE");
        ViewPager pager = findViewById(R.id.collection_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SchoolCollectionFragment() : new LiveCollectionFragment();
            }

            @Override
            public int getCount() {
                // With one page, getItem is only asked for position 0, so the live fragment is
                // never built.
                return live ? 2 : 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "资源" : "直播";
            }
        });
        TabLayout tabs = getWindow().getDecorView().findViewWithTag("tabs");
        tabs.setupWithViewPager(pager);
        // A single tab adds nothing, so the tab bar is hidden and only the resource page shows.
        if (!live) {
            tabs.setVisibility(android.view.View.GONE);
        }
    }
}
