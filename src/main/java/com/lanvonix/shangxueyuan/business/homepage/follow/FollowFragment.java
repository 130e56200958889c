/*
 * Builds the follow screen's frame: a toolbar whose back arrow finishes the activity, and a title
 * that reads as own or other follows plus an optional count. It also builds three tabs (all,
 * individuals, collaboration groups), each backed by a FollowPageFragment. Setup happens in
 * onActivityCreated, when the injected views and the host activity are both available. One tab
 * list feeds both the pager adapter and the indicator navigator, so tab titles and pages stay
 * aligned.
 */
package com.lanvonix.shangxueyuan.business.homepage.follow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FollowFragment extends BaseButterKnifeFragment {

    Toolbar mToolbar;
    TextView mTitle;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    final static String ALL_FOLLOW = "全部关注";
    final static String PERSON = "个人";
    final static String GROUP = "协作组";
    /**
     * Shared by both adapters in initViewPager; reordering it moves titles and pages together.
     */
    private List<IndicatorDO<FollowPageFragment>> mPageLists = new ArrayList<>();

    public FollowFragment() {
        super(R.layout.fragment_follow);
    }

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The built-in action bar title is turned off below because the layout's own TextView
        // shows the title.
        activity.setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> activity.finish());
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Shows the title without a count until a page reports one.
        refreshTitle(0);
        initViewPager();
    }

    void refreshTitle(int memberSize) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A missing extra defaults to 0, which picks the own-follows wording.
        long pageId = activity.getIntent().getLongExtra("modeId", 0);
        StringBuilder builder = new StringBuilder();
        if (pageId == 0) {
            builder.append("我的关注");
        } else {
            builder.append("TA的关注");
        }
        // Counts of 0 or below add no suffix. For example, the own list with 12 gives "我的关注(12)",
        // and with 0 gives just "我的关注".
        if (memberSize > 0) {
            builder.append("(");
            builder.append(memberSize);
            builder.append(")");
        }
        mTitle.setText(builder.toString());
    }

    private void initViewPager() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The two arrays are parallel: index i pairs a tab title with the page type its fragment
        // loads.
        String[] list = new String[]{ALL_FOLLOW, PERSON, GROUP};
        PageType[] typeList = new PageType[]{PageType.TYPE_FOLLOW_LIST_ALL, PageType.TYPE_FOLLOW_LIST_USER, PageType.TYPE_FOLLOW_LIST_GROUP};
        mPageLists.clear();
        for (int i = 0; i < list.length; i++) {
            // mPageLists is cleared first, so each call builds exactly three tabs.
            mPageLists.add(new IndicatorDO<>(list[i], FollowPageFragment.newInstance(typeList[i])));
        }
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        MagicIndicatorPagerAdapter<FollowPageFragment> fragmentAdapter = new MagicIndicatorPagerAdapter<>(getChildFragmentManager(), mPageLists);
        mViewPager.setAdapter(fragmentAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        MagicIndicatorBean data = MagicIndicatorBean.Builder(activity)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5).build();
        commonNavigator.setAdapter(new MagicIndicatorNavigatorAdapter<>(data, mViewPager, mPageLists));
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and tab selections.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Attached to the add view's click by the generated binding; it opens the recommended-users
     * list.
     */
    void OnClickRecommend() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        YXToastUtil.showToast("待完善。");
        UserListActivity.invokeToRecommendList(activity, Long.parseLong("3130928869842935808"));
    }
}
