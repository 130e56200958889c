/*
 * Shows research-circle search results for one keyword as tabbed pages (activities, resources,
 * courses, lesson plans) and hands the user's selections back to the caller. onCreate gives the
 * keyword to CircleResultViewModel, observes its LiveData and starts the request; initUiData then
 * builds one fragment per returned category and wires them into the ViewPager and MagicIndicator.
 * The refresh*Status methods keep per-category counts that drive the status line and the add
 * button. On back, the fragments' getRealAddData lists are packed into a LinkBean as JSON; the
 * other buttons return result codes that CircleSearchActivity reacts to.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.LinkBean;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleActiveSearchFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleCourseSearchFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CirclePlanSearchFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleResSearchFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.CircleResultViewModel;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.business.search.bean.ResultListBean;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 研修圈搜索结果（活动、资源、课程、备课）
 */
public class CircleResultActivity extends YXBaseMvpActivity {
    @BindView(R.id.cancel)
    ImageButton mCancel;
    @BindView(R.id.search_text)
    TextView mSearchText;
    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_status)
    TextView mStatusView;
    @BindView(R.id.btn_add)
    Button mAddView;
    private CircleResultViewModel mViewModel;
    /**
     * One entry per tab (title, fragment, red-dot flag), in page order; the pager adapter and the
     * indicator adapter both read this same list, so it must be filled before they are created.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mPageLists = new ArrayList<>();

    /**
     * Opens the result page for a keyword and the caller's link text. Empty keywords and fast
     * repeated taps are ignored. Request code 1001 is the value
     * CircleSearchActivity.onActivityResult checks for.
     */
    public static void invoke(Activity activity, String searchKey, String linkText) {
        if (activity == null || TextUtils.isEmpty(searchKey)) {
            return;
        }
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, CircleResultActivity.class);
        intent.putExtra("search_keyword", searchKey);
        intent.putExtra(CircleSearchActivity.EXTRA_LINK, linkText);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_circle_result);
        ButterKnife.bind(this);
        // Stays up until initUiData runs, which dismisses it first, even when the result is empty.
        showLoadingDialog();
        String searchKey = getIntent().getStringExtra("search_keyword");
        mSearchText.setText(searchKey);
        // Runs before any count is set, so all four counts are 0 and the add button starts
        // disabled.
        refreshStatusText();
        mViewModel = ViewModelProviders.of(this).get(CircleResultViewModel.class);
        mViewModel.setRequestParams(searchKey);
        // The observer is registered before the request starts, so the result reaches initUiData
        // when it arrives.
        mViewModel.getResultSearchLive().observe(this, this::initUiData);
        mViewModel.requestResultSearch();
    }


    /**
     * Each field is set only when the search result has that category, so every use checks for
     * null.
     */
    private CircleActiveSearchFragment mCircleActiveSearchFragment;
    private CircleResSearchFragment mCircleResSearchFragment;
    private CircleCourseSearchFragment mCircleCourseSearchFragment;
    private CirclePlanSearchFragment mCirclePlanSearchFragment;

    /**
     * Gathers the selected items from each existing fragment, using empty lists for missing ones.
     * If nothing is selected it just finishes, keeping any result code set earlier. Otherwise it
     * returns the launching intent, which still holds search_keyword and the link, plus the JSON
     * under "content", with code ACTION_RESULT_CONTENT.
     */
    @Override
    public void onBackPressed() {
        List<ActiveBean> activeList = Collections.emptyList();
        List<AssetSearchBean> resList = Collections.emptyList();
        List<CourseBean> courseList = Collections.emptyList();
        List<AssetSearchBean> planList = Collections.emptyList();
        if (mCircleActiveSearchFragment != null) {
            activeList = mCircleActiveSearchFragment.getRealAddData();
        }
        if (mCircleResSearchFragment != null) {
            resList = mCircleResSearchFragment.getRealAddData();
        }
        if (mCircleCourseSearchFragment != null) {
            courseList = mCircleCourseSearchFragment.getRealAddData();
        }
        if (mCirclePlanSearchFragment != null) {
            planList = mCirclePlanSearchFragment.getRealAddData();
        }
        boolean isEmpty = activeList.isEmpty() && resList.isEmpty() && courseList.isEmpty() && planList.isEmpty();
        if (isEmpty) {
            finish();
            return;
        }
        Intent intent = getIntent();
        LinkBean linkBean = new LinkBean(activeList, resList, courseList, planList);
        // The JSON string is built here, before the lists are cleared below, so clearing them does
        // not empty what is returned.
        intent.putExtra("content", new Gson().toJson(linkBean));
        setResult(CircleSearchActivity.ACTION_RESULT_CONTENT, intent);
        if (mCircleActiveSearchFragment != null) {
            mCircleActiveSearchFragment.getRealAddData().clear();
        }
        if (mCircleResSearchFragment != null) {
            mCircleResSearchFragment.getRealAddData().clear();
        }
        if (mCircleCourseSearchFragment != null) {
            mCircleCourseSearchFragment.getRealAddData().clear();
        }
        if (mCirclePlanSearchFragment != null) {
            mCirclePlanSearchFragment.getRealAddData().clear();
        }
        finish();
    }

    /**
     * Sets 2001 first, then defers to onBackPressed. With no selections that code stays and
     * CircleSearchActivity closes too. With selections it is replaced by ACTION_RESULT_CONTENT and
     * the content is delivered.
     */
    @OnClick(R.id.cancel)
    void clickCancel() {
        setResult(2001);
        onBackPressed();
    }

    /**
     * Code 2002 makes CircleSearchActivity clear its search input.
     */
    @OnClick(R.id.delete)
    void clickDelete() {
        setResult(2002);
        finish();
    }

    /**
     * Returns the launching intent, which carries search_keyword, so CircleSearchActivity can put
     * the keyword back into its input for editing.
     */
    @OnClick(R.id.search_text)
    void clickSearchText() {
        setResult(2003, getIntent());
        finish();
    }

    /**
     * Rebuilds all tabs from the result map (key = category code). A null or empty map leaves the
     * page as it is.
     */
    private void initUiData(SparseArray<ResultListBean> dataList) {
        dismissDialog();
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null || dataList == null || dataList.size() == 0) {
            return;
        }
        // Fragments from an earlier result are removed in one synchronous commit before new ones
        // are made, so old and new fragments are not attached side by side.
        if (!mPageLists.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (IndicatorDO<LanvonixBaseFragment> indicatorDO : mPageLists) {
                transaction.remove(indicatorDO.getFragment());
            }
            transaction.commitNow();
            mPageLists.clear();
        }
        // Becomes the position of the first category flagged with a red dot; stays -1 if none is
        // flagged.
        int defaultIndex = -1;
        String keyWord = mViewModel.getKeyWord();
        // SparseArray iterates in ascending key order, so tabs always appear as activities,
        // resources, courses, plans. Example: keys {1, 3, 4} with only key 3 flagged gives i = 1,
        // so the course tab (second page) is selected.
        for (int i = 0; i < dataList.size(); i++) {
            ResultListBean bean = dataList.valueAt(i);
            String result = bean.getResult();
            boolean isRedDot = bean.isRedDot();
            if (defaultIndex == -1 && isRedDot) {
                defaultIndex = i;
            }
            int code = dataList.keyAt(i);
            // 1 活动, 2 资源, 3 课程, 4 备课
            switch (code) {
                case 1:
                    mCircleActiveSearchFragment = CircleActiveSearchFragment.newInstance(keyWord, null, result);
                    // Gives the fragment a reference back to this activity.
                    mCircleActiveSearchFragment.setActivity(this);
                    mPageLists.add(new IndicatorDO("研修活动", mCircleActiveSearchFragment, isRedDot));
                    break;
                case 2:
                    mCircleResSearchFragment = CircleResSearchFragment.newInstance(true, keyWord, result);
                    mCircleResSearchFragment.setActivity(this);
                    mPageLists.add(new IndicatorDO("研修资源", mCircleResSearchFragment, isRedDot));
                    break;
                case 3:
                    mCircleCourseSearchFragment = CircleCourseSearchFragment.newInstance(keyWord, null, result);
                    mCircleCourseSearchFragment.setActivity(this);
                    mPageLists.add(new IndicatorDO("研修课程", mCircleCourseSearchFragment, isRedDot));
                    break;
                case 4:
                    mCirclePlanSearchFragment = CirclePlanSearchFragment.newInstance(true, keyWord, result);
                    mCirclePlanSearchFragment.setActivity(this);
                    mPageLists.add(new IndicatorDO("备课教案", mCirclePlanSearchFragment, isRedDot));
                    break;
            }
        }
        MagicIndicatorPagerAdapter pagerAdapter = new MagicIndicatorPagerAdapter(fm, mPageLists);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side alive. With at most four tabs every fragment stays
        // created, so its selections survive tab switches.
        mViewPager.setOffscreenPageLimit(4);
        // 创建MagicIndicator的适配器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        MagicIndicatorNavigatorAdapter indicatorAdapter = new MagicIndicatorNavigatorAdapter<LanvonixBaseFragment>(MagicIndicatorBean.Builder(this)
                .setTextSpace(40.0F)
                .setNormalColor(R.color.color_999fa7)
                .setSelectedColor(R.color.color_111a38)
                .setIndicatorColor(R.color.color_5293f5)
                .build(), mViewPager, mPageLists);
        commonNavigator.setAdapter(indicatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Without a red-dot category the pager stays on its first page.
        if (defaultIndex != -1) {
            mViewPager.setCurrentItem(defaultIndex);
        }
    }

    /**
     * Selected-item counts per category. They start at 0 and are changed only through the
     * refresh*Status setters below.
     */
    private int resCount, actCount, courseCount, planCount;

    /**
     * Each of these setters stores one category's count and redraws the status line and the add
     * button at once.
     */
    public void refreshActStatus(int count) {
        actCount = count;
        refreshStatusText();
    }

    public void refreshResStatus(int count) {
        resCount = count;
        refreshStatusText();
    }

    public void refreshCourseStatus(int count) {
        courseCount = count;
        refreshStatusText();
    }

    public void refreshPlanStatus(int count) {
        planCount = count;
        refreshStatusText();
    }

    /**
     * Builds the status line as HTML with each count in blue. Example: activities 2, resources 1,
     * others 0 gives "已选：活动 2  资源 1  课程 0  备课 0", total 3, so the button is enabled. A total of 0
     * or less disables it and switches it to the grey style.
     */
    private void refreshStatusText() {
        String statusInfo = "已选：活动 <font color='#5293f5'>" + actCount + "</font>" +
                "  资源 <font color='#5293f5'>" + resCount + "</font>" +
                "  课程 <font color='#5293f5'>" + courseCount + "</font>" +
                "  备课 <font color='#5293f5'>" + planCount + "</font>";
        Spanned sp = Html.fromHtml(statusInfo);
        mStatusView.setText(sp);
        int totalCount = actCount + resCount + courseCount + planCount;
        if (totalCount <= 0) {
            mAddView.setEnabled(false);
            mAddView.setTextColor(ContextCompat.getColor(this, R.color.color_999fa7));
            mAddView.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
        } else {
            mAddView.setEnabled(true);
            mAddView.setTextColor(Color.WHITE);
            mAddView.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
        }
    }

    /**
     * Repeats the total check, so a click does nothing when no item is counted. Otherwise it calls
     * realAddData on every fragment that exists and shows a success toast.
     */
    @OnClick(R.id.btn_add)
    public void clickAdd() {
        int totalCount = actCount + resCount + courseCount + planCount;
        if (totalCount <= 0) {
            return;
        }
        if (mCircleActiveSearchFragment != null) {
            mCircleActiveSearchFragment.realAddData();
        }
        if (mCircleResSearchFragment != null) {
            mCircleResSearchFragment.realAddData();
        }
        if (mCircleCourseSearchFragment != null) {
            mCircleCourseSearchFragment.realAddData();
        }
        if (mCirclePlanSearchFragment != null) {
            mCirclePlanSearchFragment.realAddData();
        }
        YXToastUtil.showToast("添加成功");
    }
}
