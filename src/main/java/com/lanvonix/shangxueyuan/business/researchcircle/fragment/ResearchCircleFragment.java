/*
 * Research-circle home screen: a collapsing header with a hot-topic strip and recommended users
 * sits above a pager of circle lists. The injected presenter loads teacher info, recommended
 * topics and recommended users. Its view callbacks show or hide the header sections and call
 * setHeaderHeight so every list page knows the header height. getFragment builds the pages: one
 * square tab when the teacher info reports no profile, otherwise a saved-circle tab (settings read
 * by getSave) followed by the square tab. EventBus and RxBus-annotated handlers reload the current
 * page and header, rebuild the pages after a delay, or drive toolbar animations.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragmentView;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.bean.BackCloseBean;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshResearchCirclePage;
import com.lanvonix.shangxueyuan.business.homepage.message.TapeFilterMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.AnimationEvent;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment.PersonalHomePageCircleFragment;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter.ActivityPersonalHomePageCirclePresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleRecommendUserAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.ExpertRecommendTopicAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleRecommendContract;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.CircleTopicRecommendPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.CircleTopicDetailRefreshEvent;
import com.lanvonix.shangxueyuan.customerviews.CYStickyNavLayouts;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotations name the presenter class and the field that receives it. initCollapsingView
 * already calls mPresenter, so it must be filled before then.
 */
@YXCreatePresenter(presenter = CircleTopicRecommendPresenter.class)
public class ResearchCircleFragment extends CollapsingRefreshFragmentView implements ResearchCircleRecommendContract.IView {
    @YXPresenterVariable
    CircleTopicRecommendPresenter mPresenter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds one title by default and is replaced by getFragment with one or two titles that match
     * mFragments position by position.
     */
    private List<String> mTabTitle = Collections.singletonList("广场");
    /**
     * These defaults are what getSave falls back to when nothing is saved (tab "6" and the same
     * title); empty ids are passed on as they are.
     */
    private String tab = "6";
    private String schoolId = "";
    private String groupId = "";
    private String mMiddleTitle = "关注";
    /**
     * Parsed with Long.parseLong for every page, so it must stay a numeric string.
     */
    String Id = "100000";
    /**
     * Index of the page last passed to refresh, and 0 until then. The TapeFilterMessage and
     * CircleTopicDetailRefreshEvent handlers use it to pick the page to reload.
     */
    private int currentPage;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * fragment.
     */
    private MyHandler mHandler = new MyHandler(this);

    public static ResearchCircleFragment getInstance() {
        return new ResearchCircleFragment();
    }

    private RecyclerView expertRecommendUserRecyclerview;

    private LinearLayout ll_hot_topic;
    private LinearLayout ll_recommend_user;
    private ExpertRecommendTopicAdapter mExpertRecommendTopicAdapter;
    private FrameLayout fl_view_12;
    private CircleRecommendUserAdapter mCircleRecommendUserAdapter;

    @Override
    protected View initCollapsingView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_research_circle, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Starts the header loads. The teacher-info result then decides whether recommended users
        // are requested.
        mPresenter.requestUserCenterTeacherInfo("");
        mPresenter.requestMomentTopicRecommend("", "", "");
        getScopeText();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed rebuild
        // posted by onEventMainThread.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void initView(View view) {


        fl_view_12 = view.findViewById(R.id.fl_view_12);

        expertRecommendUserRecyclerview = view.findViewById(R.id.expert_recommend_user_recyclerview);


        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // The topic strip scrolls horizontally.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        expertRecommendUserRecyclerview.setLayoutManager(mLayoutManager);
        mExpertRecommendTopicAdapter = new ExpertRecommendTopicAdapter();
        expertRecommendUserRecyclerview.setAdapter(mExpertRecommendTopicAdapter);

        ll_hot_topic = view.findViewById(R.id.ll_hot_topic);

        ll_recommend_user = view.findViewById(R.id.ll_recommend_user);

        ((CYStickyNavLayouts) view.findViewById(R.id.cys_expert_recommend_resource)).setOnStartActivity(() -> {
            CircleTopicActivity.invoke(getActivity());
        });

        RecyclerView user_recyclerView = view.findViewById(R.id.user_recyclerView);

        user_recyclerView.setAdapter(mCircleRecommendUserAdapter = new CircleRecommendUserAdapter(getActivity()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackCloseBean backCloseBean) {
        if (backCloseBean != null) {
            clickFilterMore();
        }

    }


    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    @Override
    protected List<Fragment> getFragments() {
        // The page list is rebuilt on every call, so each call yields fresh page instances.
        getFragment();
        return mFragments;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(RefreshResearchCirclePage RefreshResearchPage) {
        if (RefreshResearchPage != null) {
            // The rebuild runs 3.5 seconds after the event, on the main looper, through mHandler,
            // which drops it when the fragment is destroyed.
            mHandler.postDelayed(this::run, 3500);

        }
    }

    @Override
    protected void refresh(int position) {
        currentPage = position;
        // The cast assumes every page is a CollapsingRefreshChildListFragment. The page's first
        // page is reloaded along with both header requests.
        CollapsingRefreshChildListFragment fetcherFragment = (CollapsingRefreshChildListFragment) mFragments.get(position);
        fetcherFragment.mFetcher.fetchFirstPage();
        mPresenter.requestUserCenterTeacherInfo("");
        mPresenter.requestMomentTopicRecommend("", "", "");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(TapeFilterMessage tapeFilterMessage) {
        if (tapeFilterMessage != null) {
            // Reloads the page chosen by the last refresh(position), or page 0 if refresh has not
            // run yet.
            CollapsingRefreshChildListFragment fetcherFragment = (CollapsingRefreshChildListFragment) mFragments.get(currentPage);
            fetcherFragment.mFetcher.fetchFirstPage();
        }
    }

    @Override
    public void RefreshHomePageParameter(int fragmentIndex, String tab, String groupId, String mMiddleTitle) {
        this.groupId = groupId;
        this.tab = tab;
        this.mMiddleTitle = mMiddleTitle;
        // The fragment at fragmentIndex must be a PersonalHomePageCircleFragment. The fields
        // above are overwritten even when tab is null; a null tab skips the fetcher and title
        // updates, but the fragment still reloads.
        PersonalHomePageCircleFragment personalHomePageCircleFragment = (PersonalHomePageCircleFragment) mFragments.get(fragmentIndex);
        ActivityPersonalHomePageCirclePresenter mFetcher = (ActivityPersonalHomePageCirclePresenter) personalHomePageCircleFragment.mFetcher;
        if (mFetcher != null&&tab!=null) {
            // schoolId is the stored field, taken from the last school update or from getSave,
            // because this call only carries a groupId.
            mFetcher.setTab(tab, schoolId, groupId, mMiddleTitle);
        }
        if(tab!=null) {
            personalHomePageCircleFragment.setMiddleTitle(mMiddleTitle, tab);
        }
        personalHomePageCircleFragment.doBusiness();
    }

    @Override
    public void RefreshHomePageSchoolParameter(int fragmentIndex, String tab, String schoolId, String mMiddleTitle) {
        this.schoolId = schoolId;
        this.tab = tab;
        this.mMiddleTitle = mMiddleTitle;
        PersonalHomePageCircleFragment personalHomePageCircleFragment = (PersonalHomePageCircleFragment) mFragments.get(fragmentIndex);
        ActivityPersonalHomePageCirclePresenter mFetcher = (ActivityPersonalHomePageCirclePresenter) personalHomePageCircleFragment.mFetcher;
        if (mFetcher != null&&tab!=null) {
            mFetcher.setTab(tab, schoolId, groupId, mMiddleTitle);
        }
        if(tab!=null) {
            personalHomePageCircleFragment.setMiddleTitle(mMiddleTitle, tab);
        }
        personalHomePageCircleFragment.doBusiness();
    }

    @Override
    public void setHeaderHeight() {
        super.setHeaderHeight();
        // Every page is cast to PersonalHomePageCircleFragment and receives the current header
        // height.
        for (int i = 0; i < mFragments.size(); i++) {
            ((PersonalHomePageCircleFragment) mFragments.get(i)).headerHeight = getHeaderHeight();
        }
    }

    /**
     * 错误码
     */
    @Override
    public void onCodeError(String code, String msg) {

        // A null or empty message produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsgSystem(msg);
        }
    }

    /**
     * 圈子话题推荐
     */
    @Override
    public void onMomentTopicRecommendSuccess(List<CircleTopicBean.DataBean.RowsBean> rowsBeans) {
        if (rowsBeans != null && rowsBeans.size() != 0) {
            fl_view_12.setVisibility(View.VISIBLE);
            ll_hot_topic.setVisibility(View.VISIBLE);
            // Shows at most 7 topics. For example, 10 rows become subList(0, 7), a view onto the
            // first seven.
            if (rowsBeans.size() > 7) {
                mExpertRecommendTopicAdapter.updateData(rowsBeans.subList(0, 7));
            } else {
                mExpertRecommendTopicAdapter.updateData(rowsBeans);
            }
            setHeaderHeight();
        } else {
            // An empty or null result hides only the topic section, and fl_view_12 keeps its
            // current visibility.
            ll_hot_topic.setVisibility(View.GONE);
        }
    }


    /**
     * 圈子推荐用户
     */
    @Override
    public void onGetFollowerRecommendUsersSuccess(NoFollowUserBean noFollowUserBean) {
        // The section is shown only for more than 3 users, but the adapter is filled whenever
        // there is at least one. For example, 5 users show the first 3, while 2 users fill the
        // adapter and keep the section hidden.
        if (noFollowUserBean != null && noFollowUserBean.data.size() > 3) {
            fl_view_12.setVisibility(View.VISIBLE);
            ll_recommend_user.setVisibility(View.VISIBLE);
        } else {
            ll_recommend_user.setVisibility(View.GONE);
        }
        if (noFollowUserBean != null && noFollowUserBean.data.size() > 0) {

            if (noFollowUserBean.data.size() > 3) {
                mCircleRecommendUserAdapter.setData(noFollowUserBean.data.subList(0, 3));
            } else {
                mCircleRecommendUserAdapter.setData(noFollowUserBean.data);
            }
            mCircleRecommendUserAdapter.notifyDataSetChanged();

            setHeaderHeight();
        }

    }


    @Override
    public void onUserCenterTeacherInfo(TeacherInfo info) {
        // A follow count of 0 hides recommended users without a request. Any other count requests
        // them, and the result arrives in onGetFollowerRecommendUsersSuccess.
        if (info.getFollowNum() == 0) {
            ll_recommend_user.setVisibility(View.GONE);
        } else {
            mPresenter.requestGetFollowerRecommendUsers();
        }
    }

    @Override
    public View createTabContent(String item) {
        // Returns no custom tab view.
        return null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

    }

    public void getSave() {
        // An empty saved tab falls back to "6" and an empty name to the default title. The ids are
        // overwritten only when non-null, so an empty saved id replaces the stored one.
        String tab = LocalDataSource.getInstance().getMyCircleTab();
        if (!TextUtils.isEmpty(tab)) {
            this.tab = tab;
        } else {
            this.tab = "6";
        }
        String id = LocalDataSource.getInstance().getMyCircleId();
        if (id != null) {
            this.groupId = id;
        }
        String schooldId = LocalDataSource.getInstance().getMyCircleSchoolId();
        if (schooldId != null) {
            this.schoolId = schooldId;
        }
        String name = LocalDataSource.getInstance().getMyCircleName();
        if (!TextUtils.isEmpty(name)) {
            mMiddleTitle = name;
        } else {
            mMiddleTitle = "关注";

        }




    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleTopicDetailRefreshEvent circleTopicDetailRefreshEvent) {
        if (circleTopicDetailRefreshEvent != null) {

            //刷新圈子推荐话题
            mPresenter.requestMomentTopicRecommend("", "", "");
            //刷新推荐用户
            mPresenter.requestUserCenterTeacherInfo("");

            //刷新圈子内容
            ((CollapsingRefreshChildListFragment) mFragments.get(currentPage)).mFetcher.fetchFirstPage();
            ((PersonalHomePageCircleFragment) mFragments.get(currentPage)).getRecyclerView().scrollToPosition(0);


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnimationEvent animationEvent) {
        // Each known status maps to one inherited toolbar action, and any other status is ignored.
        switch (animationEvent.status) {
            case AnimationEvent.REMOVE_TAG:
                Log.i("----", "AnimationEvent.REMOVE_TAG");
                remove();
                break;
            case AnimationEvent.SHOW_TAG:
                Log.i("----", "AnimationEvent.SHOW_TAG");
                showTool();
                break;
            case AnimationEvent.HIDE_TAG:
                Log.i("----", "AnimationEvent.HIDE_TAG");
                hideTool();
                break;
            case AnimationEvent.POST_DELAYED_TAG:
                Log.i("----", "AnimationEvent.POST_DELAYED_TAG");
                postDelayed(animationEvent.isHide);
                break;
        }
    }

    public void getFragment() {
        // Clearing first keeps the count at one or two pages; an adapter that already exists is
        // told the set changed.
        mFragments.clear();
        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            // Without a profile there is a single square page with tab "1".
            mFragments.add(PersonalHomePageCircleFragment.getInstance(Long.parseLong(Id), "1", schoolId, groupId, true, true));
            if (mFragmentAdapter != null) {
                mFragmentAdapter.notifyDataSetChanged();
            }
            mTabTitle = Collections.singletonList("广场");
            updateIndicatorData(mTabTitle);
        } else {
            getSave();
            // With a profile the saved circle is page 0 and the square is page 1, in the same
            // order as the titles set below.
            mFragments.add(PersonalHomePageCircleFragment.getInstance(Long.parseLong(Id), tab, schoolId, groupId, true, true, mMiddleTitle));
            mFragments.add(PersonalHomePageCircleFragment.getInstance(Long.parseLong(Id), "1", schoolId, groupId, true, true));
            if (mFragmentAdapter != null) {
                mFragmentAdapter.notifyDataSetChanged();
            }
            mTabTitle = Arrays.asList(mMiddleTitle, "广场");
            updateIndicatorData(mTabTitle);

        }
    }

    /**
     * Pages must be rebuilt before the indicator and pager are set up from them; the header data
     * is then requested again.
     */
    private void run() {
        getFragment();
        setTextView();
        initMagicIndicator();
        initViewPager();
        mPresenter.requestUserCenterTeacherInfo("");
        mPresenter.requestMomentTopicRecommend("", "", "");

    }

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive. For what 0 and 1 it
     * only checks detachment, and the runnable posted by onEventMainThread runs as a callback
     * without reaching handleMessage.
     */
    private class MyHandler extends Handler {

        private WeakReference<ResearchCircleFragment> mActivity;

        MyHandler(ResearchCircleFragment fragment) {
            mActivity = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResearchCircleFragment fragment = mActivity.get();
            if (fragment == null) return;
            switch (msg.what) {
                case 0:
                    if (fragment.isDetached())
                        return;

                    break;

                case 1:
                    if (fragment.isDetached())
                        return;

                    break;

            }


        }
    }


}
