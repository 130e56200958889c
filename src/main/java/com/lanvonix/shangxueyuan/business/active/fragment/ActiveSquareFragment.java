/*
 * Shows the activity square list and, when hosted by ActiveSquareActivity, drives that activity's
 * toolbar from scroll gestures. Scroll-state changes reset an accumulated distance; onScrolled
 * checks it and the scroll offset against thresholds and calls hideTool or showTool, flipping the
 * activity's isToolHide flag so each call fires once per change. Going idle has the activity post
 * its delayed action, and movement cancels it. filter replaces the query parameters and reloads.
 */
package com.lanvonix.shangxueyuan.business.active.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active.event.ActiveSquareRefreshEvent;
import com.lanvonix.shangxueyuan.business.active.presenter.ActiveSquarePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;

import java.util.HashMap;

/**
 * 功能：活动广场
 * 备注：
 */

@YXCreatePresenter(presenter = ActiveSquarePresenter.class)
public class ActiveSquareFragment extends YXBaseListFragment {

    @YXPresenterVariable
    ActiveSquarePresenter mPresenter;
    /**
     * Vertical distance summed within the current drag or fling; reset to zero on every change to
     * idle, dragging or settling.
     */
    private int totalDy = 0;
    /**
     * Last state from onScrollStateChanged, starting at 0, which equals SCROLL_STATE_IDLE.
     */
    private int currentStatus = 0;
    /**
     * Header height in pixels subtracted from the scroll offset; set only when hosted by
     * ActiveSquareActivity.
     */
    private int titleHeight = 0;

    ActiveSquareAdapter adapter;

    public static ActiveSquareFragment getInstance() {
        return new ActiveSquareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // adapter is assigned in initAdapter, so the base onCreateView must already have called
        // it.
        adapter.setCooperationManage(true);
        if (getActivity() instanceof ActiveSquareActivity) {
            ActiveSquareActivity activity = (ActiveSquareActivity) getActivity();
            // For example, if 112dp converts to 336px and the status bar is 72px, titleHeight is
            // 408 and the hide branch below needs a scroll offset above 408 plus the display
            // height.
            titleHeight = YXScreenUtil.dpToPx(112.f) + ScreenUtil.getStatusBarHeight(getActivity());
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
                        // A drag turning into a fling also resets, so the 15px threshold applies
                        // to each phase separately.
                        totalDy = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalDy = totalDy + dy; //每次滑动的距离累加
                    int y = recyclerView.computeVerticalScrollOffset() - titleHeight;
                    if (currentStatus == RecyclerView.SCROLL_STATE_DRAGGING || currentStatus == RecyclerView.SCROLL_STATE_SETTLING) {
                        // Cancels the action posted at the last idle as soon as the list moves.
                        activity.removeCallbacks();
                        //向下滚动,需持续向下滚动一页的高度才会触发
                        if (activity.isToolHide && totalDy > 15 && y > ScreenUtil.getDisplayHeight()) {
                            // Reached when the summed dy exceeds 15, e.g. three steps of 6 give
                            // 18, and the offset is more than one screen past the header; the flag
                            // flips first so later steps skip this branch.
                            activity.isToolHide = false;
                            activity.hideTool();
                        }
                        //向上滚动
                        else if (!activity.isToolHide && totalDy < -15) {
                            // Any upward sum below -15 fires this regardless of offset, e.g. steps
                            // of -8 and -8 give -16.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    @Override
    protected BaseAdapter initAdapter() {
        adapter = new ActiveSquareAdapter(getContext());
        adapter.setOnItemClickListener(new OnItemClickListener<ActiveBean>() {
            @Override
            public void onItemClick(View view, ActiveBean ActiveBean, int position) {
                ActDetailActivity.invoke(getActivity(),String.valueOf(ActiveBean.getCourseId()));

            }
        });
        return adapter;
    }

    @Override
    protected void showErrorView(String msg) {
        // Error text is dropped; errors and empty results show the same fixed message.
        super.showErrorView("还没有老师把活动发布到广场～");
    }

    @Override
    protected void showEmptyView() {
        super.showErrorView("还没有老师把活动发布到广场～");
    }

    /**
     * Replaces the filter map on the presenter and reloads through the base class.
     */
    public void filter(HashMap<String, String> params) {
        mPresenter.setFilterParams(params);
        doBusiness();
    }

    /**
     * Main-thread handler; ignored while the presenter has no data list, otherwise refetches the
     * first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveSquareRefreshEvent event) {
        // 收到刷新事件后重新加载广场第一页
        if (event == null || mPresenter.getData() == null) return;
        mFetcher.fetchFirstPage();
    }


}
