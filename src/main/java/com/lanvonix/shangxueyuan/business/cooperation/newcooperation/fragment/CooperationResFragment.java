/*
 * Lists resources for a group and research item as a child page inside a collapsing parent,
 * optionally with row selection. Creation arguments feed the injected presenter, and setParams can
 * swap them later. Selection changes and the first-page result are posted on RxBus.
 * CooperationKeTiResultFragment reads those posts to update its resource count and red dot. For
 * type 2 the list also falls back to the presenter's search data on errors and on search events.
 * When the host is CooperationHomePageActivity, a scroll listener drives the host's tool
 * visibility.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationResContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.CooperationResPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshSelectCooperationKeTiDetail;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.SchoolCenterAdapters;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

@YXCreatePresenter(presenter = CooperationResPresenter.class)
public class CooperationResFragment extends CollapsingRefreshChildListFragment implements CooperationResContract.IView {


    @YXPresenterVariable
    CooperationResPresenter mPresenter;
    /**
     * mListHotScope is the scope string passed through to the presenter.
     */
    String mListHotScope, groupId, researchId;
    /**
     * Read from the "isResearch" argument, and -1 when that argument is absent. It picks the
     * empty-view text and whether search data is used, which happens only for type 2.
     */
    int type;
    SchoolCenterAdapters adapter;
    /**
     * Whether rows show selection controls; false unless the argument sets it.
     */
    boolean isShowSelect;

    private int totalDy = 0;

    private int currentStatus = 0;

    private int titleHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, which runs before super there.
        RxBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("groupId");
            researchId = arguments.getString("researchId");
            mListHotScope = arguments.getString("listHotScope");
            type = arguments.getInt("isResearch", -1);
            isShowSelect = arguments.getBoolean("isShowSelect", false);
        }
        mPresenter.setParams(groupId, researchId, mListHotScope, type);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof CooperationHomePageActivity ) {
            CooperationHomePageActivity activity = (CooperationHomePageActivity) getActivity();
            activity.collapsing_layout.post(() -> {
                // Posted so the collapsing layout's height is read after layout. titleHeight is 0
                // until this runs.
                titleHeight = YXScreenUtil.dpToPx(112) + ScreenUtil.getStatusBarHeight(getActivity()) - activity.collapsing_layout.getHeight();
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    // Every state change zeroes totalDy, so the 15 px thresholds below apply to
                    // one drag or settle phase only.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        totalDy = 0;
                        activity.postDelayed();
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalDy += dy;

                    int y = recyclerView.computeVerticalScrollOffset();
                    y = y - titleHeight;
                    if (currentStatus == RecyclerView.SCROLL_STATE_DRAGGING || currentStatus == RecyclerView.SCROLL_STATE_SETTLING) {
                        activity.removeCallbacks();
                        // Hides only after more than 15 px of downward movement in this phase and
                        // an offset, minus titleHeight, beyond one display height. Shows after
                        // more than 15 px of upward movement.
                        if (activity.isToolHide && totalDy > 15 && y > ScreenUtil.getDisplayHeight()) {
                            activity.isToolHide = false;
                            activity.hideTool();
                        } else if (!activity.isToolHide && totalDy < -15) {
                            activity.isToolHide = true;
                            activity.showTool();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing until the presenter is set. Otherwise it updates the presenter and runs the
     * base class's doBusiness().
     */
    public void setParams(String groupId, String researchId, String listHotScope, int type) {
        if (mPresenter != null) {
            mPresenter.setParams(groupId, researchId, listHotScope, type);
            doBusiness();
        }
    }

    public static CooperationResFragment getInstance() {
        return new CooperationResFragment();
    }

    public static CooperationResFragment getInstance(String listHotScope, String groupId, String researchId, int isResearch, boolean isShowSelect) {
        CooperationResFragment fragment = new CooperationResFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listHotScope", listHotScope);
        bundle.putString("researchId", researchId);
        bundle.putString("groupId", groupId);
        // The int stored under "isResearch" is what onCreate reads into type.
        bundle.putInt("isResearch", isResearch);
        bundle.putBoolean("isShowSelect", isShowSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter initAdapter() {
        adapter = new SchoolCenterAdapters(getContext());
        adapter.setShowSelect(isShowSelect);
        // Each selection change posts the event type that the parent answers by reading this
        // adapter's selected items.
        adapter.setOnSelectedChangeListener(v -> {
            RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(1048577));
        });
        return adapter;
    }

    /**
     * Requires initAdapter to have run, because the adapter is used directly.
     */
    public void setResType(boolean isShowSelect) {
        this.isShowSelect = isShowSelect;
        adapter.setShowSelect(isShowSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showErrorView(String msg) {
        // The fixed message is set first, and showEmptyView then adjusts the jump link or the
        // content text according to type.
        super.showErrorView("还没有成员发布过研修资源");
        showEmptyView();
    }

    protected void showEmptyView() {
        // Types other than 0, 1 and 2, including the -1 default, leave the empty views unchanged.
        if (type == 0) {
            mEmptyJump.setText("如何发布研修资源");
            // Opens a help page in WebViewActivity.
            mEmptyJump.setOnClickListener(view -> WebViewActivity.invoke(mContext, "https://static.example/static-page/teacher/schoolBaseWhyPublishSchoolResource.html", "如何发布校本资源"));
        } else if (type == 1 || type == 2) {
            mEmptyContent.setText("暂无课题研修相关资源");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationSearch event) {
        if (1049091 == event.type) {
            // Only type 2 lists swap in search data, and only when it is non-empty; an empty
            // result keeps the current rows.
            if (type == 2 && mPresenter.getSearchData().size() > 0) {
                adapter.setData(mPresenter.getSearchData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFirstPageError(Error error) {
        // For type 2 with search data present, those rows are shown instead of the error. In every
        // other case the base error handling runs.
        if (type == 2 && mPresenter.getSearchData().size() > 0) {
            adapter.setData(mPresenter.getSearchData());
            adapter.notifyDataSetChanged();
        } else {
            super.onFirstPageError(error);
        }
        // Tells the parent whether to show the resources red dot; the flag is true exactly when
        // the search data is non-empty.
        if (type == 2)
            RxBus.getDefault().post(new RefreshSelectCooperationKeTiDetail(
                    1049347, mPresenter.getSearchData().size() > 0));
    }
}
