/*
 * Shows one teacher's paged activity list. onCreate reads the teacher id from the host activity's
 * intent and hands it to the presenter as the filter, and the base list fragment loads pages from
 * there. The adapter is built in initAdapter and adjusted once the base view exists. A bus
 * subscription, held from onCreate to onDestroy, reloads the first page on refresh events, and
 * filter swaps the filter and reloads.
 */
package com.lanvonix.shangxueyuan.business.active.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active.event.ActiveSquareRefreshEvent;
import com.lanvonix.shangxueyuan.business.active.presenter.ActivePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;

/**
 * 功能：TA的活动页
 * 备注：
 */

@YXCreatePresenter(presenter = ActivePresenter.class)
public class ActiveFragment extends YXBaseListFragment {
    @YXPresenterVariable
    ActivePresenter mPresenter;
    ActiveSquareAdapter adapter;
    /**
     * Teacher id from the intent extra; stays null when no activity is attached in onCreate, and
     * null is then passed to the presenter.
     */
    String id;

    public static ActiveFragment getInstance() {
        return new ActiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // adapter is assigned only in initAdapter, so super.onCreateView must have called it by
        // now or this throws.
        adapter.setCooperationManage(true);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
        if (getActivity()!=null){
            id=getActivity().getIntent().getStringExtra("currentTeacherId");
        }
        // onCreate runs before onCreateView, so the id is on the presenter before the list is
        // built.
        mPresenter.setFilterParams(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int getEmptyBackgroundColor() {
        return R.color.color_f8f8f8;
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
        // The caller's error text is dropped; errors and empty results show the same fixed
        // message.
        super.showErrorView("TA还没有活动");
    }

    @Override
    protected void showEmptyView() {
        super.showErrorView("TA还没有活动");
    }

    /**
     * Overwrites the teacher-id filter set in onCreate and reloads.
     */
    public void filter(String filter_params) {
        mPresenter.setFilterParams(filter_params);
        doBusiness();
    }

    /**
     * Delivered on the main thread; ignored until the presenter holds a data list, otherwise
     * reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveSquareRefreshEvent event) {
        // 收到刷新事件后重新加载第一页
        if (event == null || mPresenter.getData() == null) return;
        mFetcher.fetchFirstPage();
    }


}
