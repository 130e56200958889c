/*
 * Hosts three tabbed child lists (activities, resources and courses) for one group and research
 * item. Their ids and scope are read from the host activity's intent. Each child runs in selection
 * mode with type 2. The children report through RxBus: dot events set a tab's red-dot flag and
 * rebuild the navigator titles. Selection events pull the child adapter's selected items, store
 * the count, relabel a bottom button and post the combined total as a
 * RefreshCooperationKeTiDetail. getFragments and initBottomView must run before any selection
 * event or setResearchLinkAdd, because both write to the child references and the labels.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragment;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshSelectCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.customerviews.YXRedDotTitleView;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CooperationKeTiResultFragment extends CollapsingRefreshFragment {

    /**
     * Pixel sizes converted once at construction, used for the tab indicator and the indicator
     * padding.
     */
    private final int dp2 = YXScreenUtil.dpToPx(2);
    private final int dp4 = YXScreenUtil.dpToPx(4);
    private final int dp14 = YXScreenUtil.dpToPx(14);
    private final int dp19 = YXScreenUtil.dpToPx(19);

    private List<String> mTabTitle = Arrays.asList("活动", "资源", "课程");

    private TextView tv_manageAct, tv_manageRes, tv_manageCourse;


    /**
     * Selected count for each tab; each selection event broadcasts the sum of the three.
     */
    int mActNum, mResNum, mCourseNum;
    /**
     * Red-dot flag for each tab, read whenever the navigator rebuilds its title views.
     */
    private boolean showActDot, showResDot, showCourseDot;

    private List<ActiveBean> selectActList = new ArrayList<>();
    private List<CooperationCourseBean.DataBean.RowsBean> selectCourseList = new ArrayList<>();
    private List<AssetSearchBean> selectResList = new ArrayList<>();

    private String groupId, researchId, keyWord;

    private CooperationActFragment mActFragment;
    private CooperationResFragment mResFragment;
    private CooperationCourseFragment mCourseFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // those two calls.
        RxBus.getDefault().register(this);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // The values come from the host activity's intent, not from fragment arguments. The
            // "listScope" extra becomes keyWord, which is passed to every child as its scope
            // string.
            groupId = intent.getStringExtra("groupId");
            researchId = intent.getStringExtra("researchId");
            keyWord = intent.getStringExtra("listScope");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void refresh(int type) {

    }

    @Override
    protected View initCollapsingView(LayoutInflater inflater, ViewGroup container) {
        //init head
        smart_refresh.setEnableRefresh(false);
        // A limit of 3 with three pages keeps every child fragment alive, so their adapters and
        // selections survive tab switches.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setBackgroundColor(ResUtils.getColor(R.color.color_f8f8f8));
        magic_indicator.setPaddingRelative(0, dp14, 0, 0);
        // Returning an empty View gives the collapsing header no content.
        return new View(getContext());
    }

    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    @Override
    protected List<Fragment> getFragments() {
        // All three children get type 2 and selection mode on. The course child takes groupId and
        // researchId before keyWord, unlike the other two. onEvent and setResearchLinkAdd use
        // these stored references, so this must run first.
        mActFragment = CooperationActFragment.getInstance(keyWord, groupId, researchId, 2, true);
        mResFragment = CooperationResFragment.getInstance(keyWord, groupId, researchId, 2, true);
        mCourseFragment = CooperationCourseFragment.getInstance(groupId, researchId, keyWord, 2, true);
        return Arrays.asList(mActFragment, mResFragment, mCourseFragment);
    }

    /**
     * Must be called with a layout that contains the three label ids, because selection events and
     * setResearchLinkAdd both write to these labels.
     */
    public void initBottomView(LinearLayout view) {
        tv_manageAct = view.findViewById(R.id.tv_manageAct);
        tv_manageRes = view.findViewById(R.id.tv_manageRes);
        tv_manageCourse = view.findViewById(R.id.tv_manageCourse);
        tv_manageAct.setText("活动 0");
        tv_manageRes.setText("资源 0");
        tv_manageCourse.setText("课程 0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelectCooperationKeTiDetail event) {
        if (event == null)
            return;
        // Event types not listed here fall through the switch and are ignored.
        switch (event.type) {
            // Dot events only store the flag. notifyDataSetChanged then makes the navigator
            // rebuild its titles, which is where getTitleView reads the flag.
            case 1049346:
                showActDot = event.isRedDot();
                commonNavigator.notifyDataSetChanged();
                break;
            case 1049347:
                showResDot = event.isRedDot();
                commonNavigator.notifyDataSetChanged();
                break;
            case 1049348:
                showCourseDot = event.isRedDot();
                commonNavigator.notifyDataSetChanged();
                break;
            // Re-reads the selected items from the child adapter, stores the count, relabels the
            // button and broadcasts the total. Example: 2 activities, 1 resource and 0 courses
            // posts 3. The label's number comes from a second updateViews() call.
            case 1048576:
                selectActList = mActFragment.adapter.updateViews();
                mActNum = selectActList.size();
                tv_manageAct.setText(String.format("活动  %d", mActFragment.adapter.updateViews().size()));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(1048581,
                        mActNum + mResNum + mCourseNum));
                break;
            case 1048577:
                selectResList = mResFragment.adapter.updateViews();
                mResNum = selectResList.size();
                tv_manageRes.setText(String.format("资源  %d", mResFragment.adapter.updateViews().size()));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(1048581,
                        mActNum + mResNum + mCourseNum));
                break;
            case 1048578:
                selectCourseList = mCourseFragment.adapter.updateViews();
                mCourseNum = selectCourseList.size();
                tv_manageCourse.setText(String.format("课程  %d", mCourseFragment.adapter.updateViews().size()));
                RxBus.getDefault().post(new RefreshCooperationKeTiDetail(1048581,
                        mActNum + mResNum + mCourseNum));
                break;
        }
    }

    /**
     * Reloads all three children with type 2 and resets the labels, stored counts and lists to
     * zero.
     */
    public void setResearchLinkAdd() {
        mActFragment.filter(keyWord, groupId, researchId, 2);
        mResFragment.setParams(groupId, researchId, keyWord, 2);
        mCourseFragment.setParams(groupId, researchId, keyWord, 2);

        tv_manageAct.setText("活动 0");
        tv_manageRes.setText("资源 0");
        tv_manageCourse.setText("课程 0");
        mActNum = 0;
        mResNum = 0;
        mCourseNum = 0;
        // New lists are assigned instead of clearing the old ones, so a list a caller already
        // obtained from a getter keeps its old items.
        selectActList = new ArrayList<>();
        selectResList = new ArrayList<>();
        selectCourseList = new ArrayList<>();
    }

    /**
     * Returns the current list object, which each activity selection event replaces.
     */
    public List<ActiveBean> selectActList() {
        return selectActList;
    }

    public List<AssetSearchBean> selectResList() {
        return selectResList;
    }

    public List<CooperationCourseBean.DataBean.RowsBean> selectCourseList() {
        return selectCourseList;
    }

    @Override
    protected CommonNavigator initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                MagicIndicatorBean model = MagicIndicatorBean.Builder(context)
                        .setNormalColor(R.color.color_111a38)
                        .setSelectedColor(R.color.color_5293f5)
                        .setTextSize(16)
                        .build();

                String title = mTabTitle.get(index);
                // The index selects which dot flag applies: 0 activities, 1 resources, 2 courses,
                // matching the order of mTabTitle.
                switch (index) {
                    case 0:
                        model.setShowDot(showActDot);
                        break;
                    case 1:
                        model.setShowDot(showResDot);
                        break;
                    case 2:
                        model.setShowDot(showCourseDot);
                        break;
                }
                YXRedDotTitleView titleView = new YXRedDotTitleView(context, title, model);

                // The click handler is attached only if the pager exists when the title is built.
                // A tap then scrolls smoothly to that page.
                if (view_pager != null) {
                    titleView.setOnClickListener(view -> view_pager.setCurrentItem(index, true));
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 19dp-wide line, 4dp tall with 2dp rounded ends,
                // instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(dp19);
                indicator.setLineHeight(dp4);
                indicator.setRoundRadius(dp2);
                return indicator;
            }
        });
        return commonNavigator;
    }
}
