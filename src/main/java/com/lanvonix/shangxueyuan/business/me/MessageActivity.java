/*
 * Builds the message centre entirely in code: buildTabbedPage makes a vertical page of title bar,
 * tabs and pager, also reused by the collection screen, and onCreate adds a read-all label to the
 * bar and fills the pager with one MyMessageFragment per title. The tabs are found again by their
 * "tabs" tag and the pager by the id passed in, so both lookups depend on buildTabbedPage setting
 * them. The read-all label reaches the shown fragment through the tag FragmentPagerAdapter gives
 * its pages.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

/**
 * Message centre: one MyMessageFragment per message type (1 interactive, 2 system, 3 notices,
 * 4 site dynamics), in tabs; "全部已读" marks the shown type's messages read.
 */
public class MessageActivity extends LanvonixBaseActivity {

    /**
     * Tab order defines the type passed to each page, index plus one, so 互动消息 is type 1 and 站点动态
     * type 4.
     */
    private static final String[] TITLES = {"互动消息", "系统消息", "通知公告", "站点动态"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = buildTabbedPage(this, "消息中心", R.id.message_pager);
        setContentView(root);
        ViewPager pager = findViewById(R.id.message_pager);
        TextView readAll = new TextView(this);
        readAll.setText("全部已读");
        readAll.setTag("readAll");
        readAll.setOnClickListener(v -> {
            // FragmentPagerAdapter tags each page "android:switcher:<container id>:<item id>", and
            // the item id defaults to the position; a page not yet created yields null and the tap
            // does nothing.
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_pager + ":" + pager.getCurrentItem());
            if (page instanceof MyMessageFragment) {
                ((MyMessageFragment) page).markAllRead();
            }
        });
        ((LinearLayout) root.getChildAt(0)).addView(readAll);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyMessageFragment fragment = new MyMessageFragment();
                Bundle args = new Bundle();
                args.putInt("type", position + 1);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) getWindow().getDecorView().findViewWithTag("tabs")).setupWithViewPager(pager);
    }

    /**
     * A page with a back arrow and title, tabs and a ViewPager with the given id.
     */
    static LinearLayout buildTabbedPage(LanvonixBaseActivity activity, String title, int pagerId) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setFitsSystemWindows(true);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels for the current screen density, e.g. 36 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(activity);
        back.setText("〈");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        back.setOnClickListener(v -> activity.finish());
        bar.addView(back);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take the space beside the back arrow and centre in
        // it, leaving room for views added after it such as the read-all label.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        TabLayout tabs = new TabLayout(activity);
        tabs.setTag("tabs");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter needs its container to have an id, and callers find the pager by
        // it, so it must be unique among the activity's views.
        pager.setId(pagerId);
        // Height 0 with weight 1 gives the pager all height left below the bar and tabs.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
