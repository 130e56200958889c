/*
 * Shows the user's activity list for one scope, "all", "created" or "joined", and one phase,
 * ongoing or ended, both held here and pushed into the presenter by isEnd before each reload. It
 * overrides the base paging callbacks to fill its adapter from the presenter's data list, and on
 * empty results or a first-page error replaces the rows with a header chosen by scope and phase.
 * Inside MyActiveActivity, scrolling toggles the toolbar as in the square list, and bus refresh
 * events reload with the current filters.
 */
package com.lanvonix.shangxueyuan.business.active.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active.event.ActiveRefreshListEvent;
import com.lanvonix.shangxueyuan.business.active.presenter.MyActivePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.MyActiveFilterDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * 功能：我的活动列表内容Fragment
 * 备注：
 */
@YXCreatePresenter(presenter = MyActivePresenter.class)
public class MyActiveFragment extends YXBaseListFragment {

    /**
     * Tag handed to the adapter through setToFrom in initAdapter.
     */
    public static final String MY_ACTIVIT="MyActiveFragment";
    /**
     * Phase flag; read by showEmptyView to pick the empty header and reapplied in onCreateView.
     */
    public boolean isEnd;        // 是否已结束（已结束/进行中）
    private int selectedPosition;      // 选中项
    /**
     * Lazily built header holding whichever empty view applies; reused and refilled on each empty
     * state.
     */
    private LinearLayout mEmptyViewContainer;
    private View mEmptyView_Active;
    private View mEmptyView_Attended;

    /**
     * Presenter for this list; isEnd and the paging callbacks read and write its filters, data and
     * more-data state.
     */
    @YXPresenterVariable
    protected MyActivePresenter mFetcher;
    private ActiveSquareAdapter mAdapter;
    private int totalDy = 0;
    private int currentStatus = 0;
    private int titleHeight = 0;

    /* * Filter dialog 筛选 */
    private MyActiveFilterDialog mFilterDialog;
    /* * 筛选条件: 全部，我发布的，我参与的 */
    private int filterPosition;
    /* * 列表范围 (all全部，created发布的，joined参与的) */
    public String mListScope="all";


    public static MyActiveFragment getInstance() {
        return new MyActiveFragment();
    }

    /**
     * 进行中or已结束
     */
    public void isEnd(boolean isEnd, String mListScope) {
        // Values are stored even when the presenter is not yet set, so onCreateView can apply them
        // later by calling this again.
        this.isEnd = isEnd;
        this.mListScope = mListScope;
        // Both branches differ only in the flag passed; each sets phase and scope on the
        // presenter, then reloads.
        if (this.isEnd) {
            if (mFetcher != null) {
                mFetcher.setIsEnd(true);
                mFetcher.setFilterParameter(mListScope);
                doBusiness();
            }
        } else {
            if (mFetcher != null) {
                mFetcher.setIsEnd(false);
                mFetcher.setFilterParameter(mListScope);
                doBusiness();
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Registered per created view and unregistered in onDestroyView, so a recreated view
        // registers again.
        RxBus.getDefault().register(this);
        // Reapplies phase and scope stored before the view existed and loads with them.
        isEnd(isEnd, mListScope);

        if (getActivity() instanceof MyActiveActivity) {
            MyActiveActivity activity = (MyActiveActivity) getActivity();
            // Header height is 100dp plus the status bar here; the listener below uses it as the
            // square list does.
            titleHeight = YXScreenUtil.dpToPx(100.f) + ScreenUtil.getStatusBarHeight(getActivity());
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    currentStatus = newState;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        totalDy = 0;
                        activity.postDelayed();
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // Each new drag or fling starts from zero, so the 15px thresholds apply
                        // per phase.
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy = totalDy + dy; //每次滑动的距离累加
                    int y = recyclerView.computeVerticalScrollOffset() - titleHeight;
                    if (currentStatus == RecyclerView.SCROLL_STATE_DRAGGING || currentStatus == RecyclerView.SCROLL_STATE_SETTLING) {
                        // Cancels the action posted at idle as soon as the list moves.
                        activity.removeCallbacks();
                        //向下滚动,需持续向下滚动一页的高度才会触发
                        if (activity.isToolHide && totalDy > 15 && y > ScreenUtil.getDisplayHeight()) {
                            // Needs summed dy above 15 and an offset more than one screen past the
                            // header; flipping the flag first keeps later steps out of this
                            // branch.
                            activity.isToolHide = false;
                            activity.hideTool();
                        }
                        //向上滚动
                        else if (!activity.isToolHide && totalDy < -15) {
                            // Any upward sum below -15, such as steps of -8 and -8, fires this
                            // regardless of position.
                            activity.isToolHide = true;
                            activity.showTool();
                        }
                    }
                }
            });
        }
        return v;
    }

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new ActiveSquareAdapter(getActivity());
        // Marks the adapter as used from this list before it is returned to the base class.
        mAdapter.setToFrom(MY_ACTIVIT);
        mAdapter.setCooperationManage(true);
        mAdapter.setOnItemClickListener(new OnItemClickListener<ActiveBean>() {
            @Override
            public void onItemClick(View view, ActiveBean actBean, int position) {
                ActDetailActivity.invoke(getActivity(),String.valueOf(actBean.getCourseId()));
            }
        });
        return mAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveRefreshListEvent event) {
        if(event!=null){
            // Reloads with the presenter's current phase and scope.
            doBusiness();
        }
    }

    private void initFilterView() {
        // Built once; later calls keep the existing dialog and its listener.
        if (mFilterDialog == null) {
            mFilterDialog = new MyActiveFilterDialog(getActivity());
            mFilterDialog.setItemName("全部", "我发布的", "我参与的");
            mFilterDialog.setClickListener(position -> {
                mFilterDialog.dismiss();
                // Re-picking the current choice only closes the dialog; filterPosition starts at
                // 0, matching the default "all" scope.
                if (filterPosition == position) {
                    return;
                } else {
                    filterPosition = position;
                }
                // Positions 0, 1 and 2 map to all, created and joined; any other value keeps the
                // scope but still records the position and reloads.
                switch (position) {
                    /* 全部 */
                    case 0:
                        mListScope = "all";
                        break;
                    /* 我发布的 */
                    case 1:
                        mListScope = "created";
                        break;
                    /* 我参与的 */
                    case 2:
                        mListScope = "joined";
                        break;

                    default:
                        break;
                }
                mFetcher.setFilterParameter(mListScope);
                doBusiness();
            });
        }
    }

    private void onClick(View v) {
        // Only the create-guide link in the ongoing empty header is handled; it opens a fixed help
        // page in the web view.
        int vId = v.getId();
        // 活动介绍
        if (vId == R.id.tv_create_guide) {
            WebViewActivity.invoke(getActivity(), "https://cdn.example/static-page/teacher/activityCreate.html", "如何创建活动");
        }
    }

    // 第一页请求成功时调用
    @Override
    public void onFirstPageSuccess() {
        dismissDialog();
        // Reset before branching, so the refresh state ends on both the empty and the filled path.
        mRecyclerView.reset();
        // An empty first page shows the header instead; showEmptyView also hands the adapter the
        // cleared list.
        if (mFetcher.getData().size() == 0) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        // Load-more is marked finished when the presenter reports no further pages.
        mRecyclerView.setNoMore(!mFetcher.hasMoreData());
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFirstPageError(Error error) {
        // Errors are shown as the empty state with no message; the error object is not used.
        dismissDialog();
        mRecyclerView.reset();
        showEmptyView();
    }

    @Override
    public void onNextPageSuccess() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setNoMore(!mFetcher.hasMoreData());
        // The full list held by the presenter is passed again and redrawn.
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPageError(Error error) {
        mRecyclerView.loadMoreComplete();
        // The loaded rows stay in place; only a toast with the error message is shown.
        ToastManager.showMsg(error.getMessage());
    }

    @Override
    public void showEmptyView() {
        dismissDialog();
        // Clears the presenter's list itself before handing it to the adapter, so the adapter
        // shows no rows.
        mFetcher.getData().clear();
        mAdapter.setData(mFetcher.getData());

        if(mEmptyViewContainer==null) {
            mEmptyViewContainer = new LinearLayout(getActivity());
            mEmptyViewContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 18dp top padding; this setup runs only when the container is first built.
            mEmptyViewContainer.setPadding(0, YXScreenUtil.dpToPxInt(getContext(), 18.f), 0, 0);
        }

        if(mEmptyView_Active==null) {
            // Inflated against the list for layout params but not attached; the container holds
            // it.
            mEmptyView_Active = LayoutInflater.from(getActivity()).inflate(R.layout.activite_my_header_empty_active, mRecyclerView, false);

            mEmptyView_Active.findViewById(R.id.tv_create_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyActiveFragment.this.onClick(v);
                }
            });
        }
        if(mEmptyView_Attended==null) {
            mEmptyView_Attended = LayoutInflater.from(getActivity()).inflate(R.layout.activite_my_header_empty_attended, mRecyclerView, false);
        }

        // The container holds one view at a time, so it is emptied before the choice below.
        mEmptyViewContainer.removeAllViews();
        // all plus ended shows the attended view with the ended tip; all plus ongoing shows the
        // view with the create guide; created and joined show the attended view, whose tip keeps
        // any text set earlier by the ended branch.
        if("all".equals(mListScope)){
            if(isEnd){
                TextView tv_tip = (TextView) mEmptyView_Attended.findViewById(R.id.tv_tip);
                tv_tip.setText("已结束的活动会显示在此");
                mEmptyViewContainer.addView(mEmptyView_Attended);
            }else{
                mEmptyViewContainer.addView(mEmptyView_Active);
            }
        }else{
            mEmptyViewContainer.addView(mEmptyView_Attended);
        }

        // Removing first keeps the header from being added twice when the empty state repeats.
        mRecyclerView.removeHeaderView(mEmptyViewContainer);
        mRecyclerView.addHeaderView(mEmptyViewContainer);
        mRecyclerView.getAdapter().notifyDataSetChanged();

        // No more pages are requested while the empty header is shown; hideEmptyView turns this
        // back on.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void hideEmptyView() {
        // Removes the empty header and re-enables load-more, undoing showEmptyView.
        mRecyclerView.removeHeaderView(mEmptyViewContainer);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    public static void invoke(Activity activity){
        Intent intent =new Intent(activity,MyActiveActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with registration in onCreateView; onDestroy
        // unregisters again.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
