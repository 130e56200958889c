/*
 * Shows search results as tabs. onCreate attaches to the activity-scoped ResultViewModel and
 * observes its result data; onActivityCreated then reads the launch extras, hands them to the view
 * model and starts the request behind a loading dialog. Each delivery of results removes the
 * previous tab fragments and builds one tab per recognized type key. It then wires the tabs into
 * the ViewPager and, for SEARCH_ALL only, into the MagicIndicator strip. The click handlers finish
 * the activity with a result code telling the caller to close, clear or return to the query.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassPageFragment;
import com.lanvonix.shangxueyuan.business.meeting_3.fragment.MeetingSearchResultFragment_v3;
import com.lanvonix.shangxueyuan.business.search.active.ActiveGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.search.bean.ResultListBean;
import com.lanvonix.shangxueyuan.business.search.coop.CoopGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.search.course.CourseGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.search.res.ResGlobalSearchFragment;
import com.lanvonix.shangxueyuan.business.userlist.searchuser.SearchUserFragment;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ResultFragment extends BaseButterKnifeFragment {
    public ResultFragment() {
        super(R.layout.fragment_search_result);
    }

    /**
     * Views set by ResultFragment_ViewBinding and nulled again on unbind.
     */
    ImageButton mCancel;
    TextView mSearchText;
    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;

    /**
     * Type code taken from the SEARCH_INDEX extra; initUiData compares it with tab type codes to
     * choose the starting tab.
     */
    private int vpIndex;
    /**
     * Tabs in display order; the list keeps their fragments so the next result can remove them.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mPageLists = new ArrayList<>();
    private ResultViewModel mViewModel;

    public static ResultFragment newInstance() {
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // ViewModelProviders.of(activity) shares one instance per activity, and observing with the
        // activity as owner ties the callback to the activity's lifecycle.
        mViewModel = ViewModelProviders.of(activity).get(ResultViewModel.class);
        mViewModel.getResultSearchLive().observe(activity, this::initUiData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Dismissed at the start of initUiData when results arrive.
        showLoadingDialog();
        Intent intent = activity.getIntent();
        int type = intent.getIntExtra(ResultActivity.SEARCH_TYPE, ResultActivity.SEARCH_ALL);
        String keyWord = intent.getStringExtra(ResultActivity.SEARCH_KEYWORD);
        String uuid = intent.getStringExtra(ResultActivity.SEARCH_UUID);
        // The default 0 matches no type code, so no tab is preselected by index.
        vpIndex = intent.getIntExtra(ResultActivity.SEARCH_INDEX, ResultActivity.SEARCH_ALL);
        String category = intent.getStringExtra(ResultActivity.SEARCH_CATEGORY);
        boolean association = intent.getBooleanExtra(ResultActivity.SEARCH_ASSOCIATION,false);
        // Stored on the view model, from which initUiData reads keyword, uuid, category,
        // association and search type back.
        mViewModel.setRequestParams(type, keyWord, uuid,category,association);
        mViewModel.requestResultSearch();
        mSearchText.setText(keyWord);
    }

    /**
     * Also reached through the back key in ResultActivity.onKeyDown.
     */
    void clickCancel() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setResult(ResultActivity.ACTION_RESULT_FINISH);
        activity.finish();
    }

    void clickDelete() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setResult(ResultActivity.ACTION_RESULT_CLEAR);
        activity.finish();
    }

    /**
     * Hands back the launching intent as result data, so the caller gets its original keyword,
     * type and other extras.
     */
    void clickSearchText() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        Intent intent = activity.getIntent();
        activity.setResult(ResultActivity.ACTION_RESULT_SEARCH, intent);
        activity.finish();
    }

    private void initUiData(SparseArray<ResultListBean> result) {
        // Runs before the checks below, so the dialog closes even for an empty or null result.
        dismissDialog();
        FragmentActivity activity = getActivity();
        FragmentManager manager = getFragmentManager();
        // An empty or null result keeps whatever tabs are already shown.
        if (null == activity || manager == null || null == result || result.size() == 0) {
            return;
        }
        // commitNow applies the removals at once, so old tab fragments are gone before the new
        // adapter is built below.
        if (!mPageLists.isEmpty()) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (IndicatorDO<LanvonixBaseFragment> fragmentDO : mPageLists) {
                transaction.remove(fragmentDO.getFragment());
            }
            transaction.commitNow();
            mPageLists.clear();
        }
        String keyWord = mViewModel.getKeyWord();
        String uuid = mViewModel.getUuid();
        LanvonixBaseFragment fragment;
        // -1 means no tab has been chosen yet.
        int position = -1;
        // SparseArray keeps keys sorted ascending, so tabs appear in type-code order: keys 3001,
        // 3002 and 3005 give tabs 0, 1 and 2.
        for (int i = 0; i < result.size(); i++) {
            ResultListBean bean = result.valueAt(i);
            String json = bean.getResult();
            boolean isBadge = bean.isRedDot();
            // The position the tab added in this pass will take.
            int index = mPageLists.size();
            switch (result.keyAt(i)) {
                case ResultActivity.SEARCH_ACT:
                    // Only the SEARCH_ACT, SEARCH_GROUP and SEARCH_MEETING_V3 cases match vpIndex;
                    // a later match overrides an earlier red-dot choice.
                    position = vpIndex == ResultActivity.SEARCH_ACT ? index : position;
                    fragment = ActiveGlobalSearchFragment.newInstance(keyWord, uuid, json);
                    mPageLists.add(new IndicatorDO<>("\u6d3b\u52a8", fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_COURSE:
                    fragment = CourseGlobalSearchFragment.newInstance(keyWord, uuid, json);
                    mPageLists.add(new IndicatorDO<>("\u8bfe\u7a0b", fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_RES:
                    fragment = ResGlobalSearchFragment.newInstance(true, keyWord, uuid, json,mViewModel.getSearchCategory(),mViewModel.isSearchAssociation());
                    mPageLists.add(new IndicatorDO<>("\u8d44\u6e90", fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_USER:
                    fragment = SearchUserFragment.newInstance( keyWord,uuid,json);
                    mPageLists.add(new IndicatorDO<>("\u7528\u6237", fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_GROUP:
                    position = vpIndex == ResultActivity.SEARCH_GROUP ? index : position;
                    fragment = CoopGlobalSearchFragment.newInstance(keyWord, uuid, json);
                    mPageLists.add(new IndicatorDO<>(getString(R.string.cooperation_group), fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_REVIEW_LESSON:
                    fragment = AttendClassPageFragment.newInstance(keyWord,uuid,json);
                    mPageLists.add(new IndicatorDO<>("\u542c\u8bc4\u8bfe", fragment, isBadge));
                    break;
                case ResultActivity.SEARCH_MEETING_V3:
                    position = vpIndex == ResultActivity.SEARCH_MEETING_V3 ? index : position;
                    fragment = MeetingSearchResultFragment_v3.getInstance(json);
                    mPageLists.add(new IndicatorDO<>("\u7814\u4f1a\u8bae3.0", fragment, isBadge));
                    break;
                // Keys with no case, such as 3006, add no tab and leave index unused.
                default:
                    break;
            }
            // Until a tab is chosen, the first tab added with a red dot is used: keys 3001 and
            // 3002 (red dot) with vpIndex 0 give position 1. The size check skips keys that added
            // no tab.
            position = (position == -1 && isBadge && mPageLists.size() > index) ? index : position;
        }

        MagicIndicatorPagerAdapter pagerAdapter = new MagicIndicatorPagerAdapter<>(manager, mPageLists);
        mViewPager.setAdapter(pagerAdapter);

        /*单独类型搜索时不显示分类指示器*/
        if (mViewModel.getSearchType()!=ResultActivity.SEARCH_ALL){
            mMagicIndicator.setVisibility(View.GONE);
            return;
        }
        CommonNavigator navigator = new CommonNavigator(activity);
        // Text spacing and normal, selected and indicator colors for the tab strip.
        MagicIndicatorBean bean = MagicIndicatorBean.Builder(activity)
                .setTextSpace(40)
                .setNormalColor(R.color.color_999fa7)
                .setSelectedColor(R.color.color_111a38)
                .setIndicatorColor(R.color.color_5293f5).build();
        navigator.setAdapter(new MagicIndicatorNavigatorAdapter<>(bean, mViewPager, mPageLists));
        mMagicIndicator.setNavigator(navigator);
        // Keeps the strip's highlight in step with page swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Runs after bind, so the strip follows the jump to the chosen tab.
        if(-1 != position){
            mViewPager.setCurrentItem(position);
        }
    }
}
