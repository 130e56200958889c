/*
 * Shows one page of the school library list: the entries for one child asset type, picked by
 * mCurrentIndex from the types in the request that the enclosing SchoolLibFragment builds.
 * onCreate registers for EventBus events, gets a view model scoped to this fragment, builds the
 * list view in code and observes the view model's list. Pull-to-refresh and first visibility lead
 * to refreshLoading, and load-more asks for the next page; each of these builds its request
 * through getFilterParams. Every list the view model emits goes to showLibraryData, which replaces
 * or appends the rows according to the view model's current mode. While the list scrolls inside
 * SchoolLibActivity, it also hides and shows that activity's tool bar, and EventBus events can
 * reload the page or add a banner header.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.discover.activity.SubjecRestBrandInstroduceActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.BoutiqueResourcesEvent;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshList;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolLibPageFragment extends LanvonixBaseFragment {

    /**
     * Built in initListView during onCreate and returned as the fragment's whole view by
     * onCreateView; it stays null if there was no activity at that point.
     */
    private YXRecyclerView<AssetSearchBean, SchoolCenterAdapter.ViewHolder> mListView;
    protected SchoolLibPageViewModel mViewModel;
    private SchoolCenterAdapter mAdapter;

    /**
     * Read only once, in initListView, when it is handed to the adapter, so a later change does
     * not reach the adapter.
     */
    protected String mKeyword;
    /**
     * Search mode turns off pull-to-refresh, changes the empty text, skips reloadData in
     * refreshLoading and makes onCreateView start the load only once.
     */
    protected boolean isSearchMode; // 是否是搜索模式
    /**
     * Position in the parent's child-type list; getFilterParams resets it to 0 when it is out of
     * range.
     */
    private int mCurrentIndex;
    private SchoolLibFragment mParentFragment;
    /**
     * Set only after the banner header has been added, so onBoutiqueResources adds it at most
     * once; until then a later event can still add it.
     */
    private boolean isShowBoutiqueResources;


    /**
     * The index goes both into the arguments and into a field, and the parent is kept only in a
     * field. After a re-creation, initData restores the index and getFilterParams finds the
     * parent in the fragment manager, where the pages are added beside it.
     */
    public static SchoolLibPageFragment newInstance(int index, SchoolLibFragment parentFragment) {
        SchoolLibPageFragment schoolLibPageFragment = new SchoolLibPageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        schoolLibPageFragment.setArguments(args);
        schoolLibPageFragment.setParentFragment(parentFragment);
        schoolLibPageFragment.setCurrentIndex(index);
        return schoolLibPageFragment;
    }

    private void setParentFragment(SchoolLibFragment parentFragment) {
        this.mParentFragment = parentFragment;
    }

    private void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, and both @Subscribe
        // methods below depend on it.
        EventBus.getDefault().register(this);

        // The view model must exist before initListView, because the refresh path and the observer
        // below use it.
        initViewModel();
        initListView();
        initData();

        if (mViewModel != null) {
            // The fragment is the lifecycle owner. Each list is shown with the refresh or
            // load-more mode the view model is in when the list arrives.
            mViewModel.getLibraryList().observe(this, this::showLibraryData);
        }
    }


    /**
     * Vertical pixels scrolled since the last change of scroll state; any state change from idle,
     * dragging or settling sets it back to 0.
     */
    private int totalDy = 0;
    private int currentStatus = 0;

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The list is built in code rather than inflated, so there is no layout resource for this
        // page.
        mListView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(layoutParams);
        mListView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mViewModel == null) {
                    return;
                }
                // Load-more mode makes showLibraryData append the next page instead of replacing
                // the list. The request uses the same filter as the refresh.
                mViewModel.setLoadMoreMode();
                mViewModel.requestLibraryList(getFilterParams());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLoading();
            }
        });


        // The tool-bar listener is attached only when the host is SchoolLibActivity, because it
        // calls that activity's methods and flag.
        if (mListView != null && activity instanceof SchoolLibActivity) {
            SchoolLibActivity schoolLibActivity = (SchoolLibActivity) getActivity();
            mListView.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        totalDy = 0;
                        // When scrolling stops, the activity's postDelayed is called; while
                        // dragging or settling, onScrolled calls removeCallbacks first.
                        schoolLibActivity.postDelayed();
                    }
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy += dy;
                    // Content offset minus 47dp. At density 3 that is 141 px, so on a 1920 px
                    // display the hide branch needs an offset above 2061 px.
                    int scrollHeight = recyclerView.computeVerticalScrollOffset() -
                            ScreenUtil.dip2px(47.0f);
                    if (currentStatus == RecyclerView.SCROLL_STATE_SETTLING || currentStatus == RecyclerView.SCROLL_STATE_DRAGGING) {
                        schoolLibActivity.removeCallbacks();
                        // Hiding needs isToolHide true, more than 15 px scrolled down since the
                        // last state change and the offset test above. Scrolling up by more than
                        // 15 px shows the bar again, and each branch flips the flag, so each call
                        // runs once per direction change.
                        if (schoolLibActivity.isToolHide && totalDy > 15 &&
                                scrollHeight > ScreenUtil.getDisplayHeight()) {
                            // 向下滑动超过阈值，隐藏工具栏
                            schoolLibActivity.isToolHide = false;
                            schoolLibActivity.hideTool();
                        } else if (!schoolLibActivity.isToolHide && totalDy < -15) {
                            // 向上滑动超过阈值，显示工具栏
                            schoolLibActivity.isToolHide = true;
                            schoolLibActivity.showTool();
                        }
                    }
                }

            });
        }
        // initAdapter and initEmptyText can be overridden, so subclasses can change the rows and
        // the empty text.
        mAdapter = initAdapter();
        mAdapter.setActivity(activity);
        mAdapter.setKeyWord(mKeyword);
        // The banner is decided here only when the parent was passed in; otherwise it waits for a
        // BoutiqueResourcesEvent.
        if (mParentFragment != null) {
            onBoutiqueResources(mParentFragment.isShownBoutiqueResources());
        }
        mAdapter.setEmptyView(new EmptyView.Builder(activity)
                .setTextContent(initEmptyText())
                .build());
        mListView.setAdapter(mAdapter);
        // Only pull-to-refresh is turned off in search mode; load-more stays on.
        if (isSearchMode) {
            mListView.setEnableRefresh(false);
        }
    }


    protected String initEmptyText() {
        return isSearchMode ? "暂无对应的资源" : "找不到对应内容";
    }


    protected SchoolCenterAdapter initAdapter() {
        SchoolCenterAdapter adapter = new SchoolCenterAdapter(R.layout.item_school_center_list);
        // The position is an index into the adapter's data list, and the default click handler
        // gets the item at that index.
        adapter.setOnItemClickListener((adapter1, view, position) -> adapter.clickItemDefaultListener(view, adapter.getData().get(position)));
        return adapter;
    }


    protected void initViewModel() {
        // Scoped to this fragment, so each page keeps its own list and paging state.
        mViewModel = ViewModelProviders.of(this).get(SchoolLibPageViewModel.class);
    }

    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Restores the index after re-creation; it defaults to 0 if the key is missing.
            mCurrentIndex = args.getInt("index");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In search mode the first call that has a list view tags it "OkSearch" and starts a load;
        // later calls return the same view without reloading. Without a list view, each call runs
        // refreshLoading and returns null.
        if (isSearchMode) {
            if (mListView != null) {
                if ("OkSearch".equals(mListView.getTag())) {
                    return mListView;
                } else {
                    mListView.setTag("OkSearch");
                }
            }
            refreshLoading();
            return mListView;
        }

        // Outside search mode the automatic load runs only while the view model is still on its
        // first load.
        if (mViewModel != null && mViewModel.isFirstLoad()) {
            showLoading();
        }
        return mListView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            return;
        }
        // Visibility hints arrive before and after the view exists. A page shown for the first
        // time records an analytics event for its tab and then starts loading.
        if (mViewModel != null && mViewModel.isFirstLoad()) {
            AssetPageRequest request = getFilterParams();
            statisticData(request);
            showLoading();
        }
    }

    /**
     * The parent is looked up lazily by container id when it was not passed in. Any missing part
     * (parent, request, type, child types) makes the result null, and the view model receives that
     * null. The two asset types are written onto the request object the parent returns. Example:
     * with child types [a, b, c] and index 3, the index becomes 0 and stays 0, and the asset type
     * is a's key.
     */
    public AssetPageRequest getFilterParams() {
        if (mParentFragment == null && getFragmentManager() != null
                && getFragmentManager().findFragmentById(R.id.school_lib) instanceof SchoolLibFragment) {
            mParentFragment = (SchoolLibFragment) getFragmentManager().findFragmentById(R.id.school_lib);
        }
        if (mParentFragment == null) {
            return null;
        }
        AssetPageRequest request = mParentFragment.getFilterParams();
        if (request == null) {
            return null;
        }
        AssetTypeBean.DataBean typeBean = request.getTypes();
        if (typeBean == null) {
            return null;
        }
        List<AssetTypeBean.DataBean.ChildTypesBean> childTypesBeans = typeBean.getChildTypes();
        if (null == childTypesBeans || childTypesBeans.isEmpty()) {
            return null;
        }
        String parentType = typeBean.getKey();
        request.setParentAssetType(parentType);
        if (mCurrentIndex >= childTypesBeans.size()) {
            mCurrentIndex = 0;
        }
        String childType = childTypesBeans.get(mCurrentIndex).getKey();
        request.setAssetType(childType);
        return request;
    }

    void reloadPageData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.reloadData();
    }

    /**
     * With a list view, autoRefresh is used; without one, the load starts directly.
     */
    void showLoading() {
        if (mListView == null) {
            refreshLoading();
        } else {
            mListView.autoRefresh();
        }
    }

    /**
     * Load-more is turned back on because showLibraryData turns it off after a null result. After
     * the first load, the data the view model already holds is shown without a new request; before
     * it, the request goes out with the current filter.
     */
    private void refreshLoading() {
        if (mListView != null) {
            mListView.setEnableLoadMore(true);
        }
        if (!isSearchMode) {
            reloadPageData();
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.setRefreshMode();
        if (!mViewModel.isFirstLoad()) {
            showLibraryData(mViewModel.getReadySearchData());
            return;
        }
        AssetPageRequest request = getFilterParams();
        mViewModel.requestLibraryList(request);
    }

    /**
     * A null list clears the rows and turns off load-more. An empty list calls the same
     * finish(true) used below for short pages. If there is no view model, no rows are set or
     * appended.
     */
    protected void showLibraryData(List<AssetSearchBean> bean) {
        if (mListView == null) {
            return;
        }
        if (bean == null) {
            mListView.setAll(null);
            mListView.setEnableLoadMore(false);
            return;
        }
        if (bean.isEmpty()) {
            mListView.finish(true);
            return;
        }
        if (mViewModel != null) {
            // Request mode replaces the rows, as after a refresh; otherwise the page is appended.
            if (mViewModel.isRequestMode()) {
                mListView.setAll(bean);
            } else {
                mListView.addAll(bean);
            }
        }

        // 如果当前数据不足10条，不允许加载下一页
        if (mAdapter != null && mAdapter.getData().size() < 10) {
            mListView.finish(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLibraryData(RefreshList list) {
        // Reloads when the event's type matches this page's asset type or the page has no asset
        // type yet. A page on "lesson" ignores an event for "note", and a missing request or empty
        // event type is ignored.
        AssetPageRequest request = getFilterParams();
        String type = list.getType();
        if (request == null || TextUtils.isEmpty(type)) {
            return;
        }
        String prevType = request.getAssetType();
        if (!TextUtils.isEmpty(prevType) && !prevType.equals(type)) {
            return;
        }
        // 当前的type和AssetType相等时，就刷新
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoutiqueResources(BoutiqueResourcesEvent event) {
        onBoutiqueResources(event.isShow());
    }

    /**
     * The banner needs a show flag, the expert resource component in BrandUtils, a non-search
     * page, a request, and a parent type other than "examination-paper" or
     * "activity-achievements". It also needs an adapter and no banner yet.
     */
    public void onBoutiqueResources(boolean isShow) {
        if (mAdapter == null || isShowBoutiqueResources || !isShow) {
            return;
        }
        if (!BrandUtils.isExistsComponent("RESOURCE_MODULE",
                "EXPERT_RESOURCE_COMPONENT")) {
            return;
        }
        int screenWidth = YXScreenUtil.getScreenWidth(getContext());
        final Context context = getContext();
        AssetPageRequest request = getFilterParams();
        if (!isSearchMode && null != request &&
                !"examination-paper".equals(request.getParentAssetType()) &&
                !"activity-achievements".equals(request.getParentAssetType())) {
            // Keeps the banner's 375:76 width-to-height ratio. For a 1080 px screen, 1080 * 76 /
            // 375 = 218 after integer division.
            int bannerHeight = screenWidth * 76 / 375;
            ImageView headView = new ImageView(context);
            // The banner spans the full width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            headView.setLayoutParams(layoutParams);
            headView.setBackgroundResource(R.mipmap.ic_boutique_resources);
            // A click records the banner analytics event and then opens the brand introduction
            // screen with the captured context.
            headView.setOnClickListener(view -> {
                AppUtils.getButtonClick("yxresource_banner", "t_app/pages/yxresource_resourcelist");
                SubjecRestBrandInstroduceActivity.invoke(context);
            });
            mAdapter.addHeaderView(headView);
            mAdapter.setHeaderAndEmpty(true);
            // The flag is set before the list-view check, so a missing list view does not let the
            // banner be added twice.
            isShowBoutiqueResources = true;
            //显示到最上面一条
            if (mListView == null) {
                return;
            }
            mListView.getListView().scrollToPosition(0);
        }
    }

    /**
     * 点击了哪一个tab，直接统计
     */
    private void statisticData(AssetPageRequest request) {
        // Maps a parent type and a child type to an analytics key. An unknown child under a known
        // parent gives that parent's "_all" key, an unknown parent gives no key and sends nothing,
        // and nulls return early because switch on a null String throws. Example: "teaching" with
        // "courseware" gives yxresource_teaching_courseware.
        if (request == null) {
            return;
        }
        String assetType = request.getAssetType();
        String parentAssetType = request.getParentAssetType();
        if (assetType == null || parentAssetType == null) {
            return;
        }
        String key = null;
        switch (parentAssetType) {
            case "activity-achievements":
                switch (assetType) {
                    case "courseware":
                        key = "yxresource_activityresource_courseware";
                        break;
                    case "lesson":
                        key = "yxresource_activityresource_lessonexample";
                        break;
                    case "video-micro-course":
                        key = "yxresource_activityresource_microvideolesson";
                        break;
                    case "note":
                        key = "yxresource_activityresource_lecturenote";
                        break;
                    case "theme-research":
                        key = "yxresource_activityresource_topicresearch";
                        break;
                    case "asset-other":
                        key = "yxresource_activityresource_other";
                        break;
                    case "classroom-test":
                        key = "yxresource_activityresource_classtest";
                        break;
                    case "teaching-design":
                        key = "yxresource_activityresource_coursedesign";
                        break;
                    default:
                        key = "yxresource_activityresource_all";
                        break;
                }
                break;
            case "teaching-research":
                switch (assetType) {
                    case "lesson":
                        key = "yxresource_research_lessonexample";
                        break;
                    case "note":
                        key = "yxresource_research_lecturenote";
                        break;
                    case "theme-research":
                        key = "yxresource_research_topicresearch";
                        break;
                    case "other":
                        key = "yxresource_research_other";
                        break;
                    default:
                        key = "yxresource_research_all";
                        break;
                }
                break;
            case "examination-paper":
                switch (assetType) {
                    case "midterm":
                        key = "yxresource_exam_midtermexam";
                        break;
                    case "monthly-test":
                        key = "yxresource_exam_monthexam";
                        break;
                    case "special-exam":
                        key = "yxresource_exam_specialtopic";
                        break;
                    case "final-exam":
                        key = "yxresource_exam_finalexam";
                        break;
                    case "simulation-exam":
                        key = "yxresource_exam_mockexam";
                        break;
                    case "unit-detection":
                        key = "yxresource_exam_unittest";
                        break;
                    case "real-exam":
                        key = "yxresource_exam_pastexam";
                        break;
                    case "other":
                        key = "yxresource_exam_other";
                        break;
                    default:
                        key = "yxresource_exam_all";
                        break;
                }
                break;
            case "teaching":
                switch (assetType) {
                    case "courseware":
                        key = "yxresource_teaching_courseware";
                        break;
                    case "teaching-material-understanding":
                        key = "yxresource_teaching_materialinterpretation";
                        break;
                    case "video-micro-course":
                        key = "yxresource_teaching_microvideolesson";
                        break;
                    case "teaching-design":
                        key = "yxresource_teaching_coursedesign";
                        break;
                    case "other":
                        key = "yxresource_teaching_other";
                        break;
                    case "classroom-test":
                        key = "yxresource_teaching_classtest";
                        break;
                    default:
                        key = "yxresource_teaching_all";
                        break;
                }
                break;
            case "college-exam":
                switch (assetType) {
                    case "courseware":
                        key = "yxresource_gakao_courseware";
                        break;
                    case "teaching-design":
                        key = "yxresource_gakao_coursedesign";
                        break;
                    case "video-micro-course":
                        key = "yxresource_gakao_microvideolesson";
                        break;
                    case "real-exam":
                        key = "yxresource_gakao_pastexam";
                        break;
                    case "simulation-exam":
                        key = "yxresource_gakao_mockexam";
                        break;
                    case "other":
                        key = "yxresource_gakao_other";
                        break;
                    default:
                        key = "yxresource_gakao_all";
                        break;
                }
                break;
            default:
        }
        // Only a mapped key is sent; all keys use the same resource-list page path.
        if (null != key) {
            AppUtils.getButtonClick(key, "t_app/pages/yxresource_resourcelist");
        }
    }


}
