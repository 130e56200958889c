/*
 * Paged list of circle topics; tapping a row opens the detail screen for that topic's brand and
 * title. The fragment stays registered with RxBus for its lifetime, so a
 * CircleTopicDetailRefreshEvent reloads the first page. filter stores a keyword in the presenter
 * and then reruns the load through doBusiness.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleTopicAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.CircleTopicListPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.CircleTopicDetailRefreshEvent;

@YXCreatePresenter(presenter = CircleTopicListPresenter.class)
public class CircleTopicFragment extends YXBaseListFragment {

    @YXPresenterVariable
    CircleTopicListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a repeat registration is skipped; unregistered in onDestroy.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public static CircleTopicFragment getInstance() {
        return new CircleTopicFragment();
    }


    @Override
    protected BaseAdapter initAdapter() {
        CircleTopicAdapter adapter = new CircleTopicAdapter(getContext());
        // The cast fixes the listener's type, so data is a topic row.
        adapter.setOnItemClickListener((OnItemClickListener<CircleTopicBean.DataBean.RowsBean>) (view, data, position) -> CircleTopicDetailActivity.invoke(getActivity(),data.getBrand(), data.getTitle()));
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleTopicDetailRefreshEvent event) {
        if (event != null) {
            mFetcher.fetchFirstPage();
        }
    }

    public void filter(String keyWord) {
        // The keyword is stored before doBusiness so that the new load uses it.
        mPresenter.setListScope(keyWord);
        doBusiness();
    }

}
