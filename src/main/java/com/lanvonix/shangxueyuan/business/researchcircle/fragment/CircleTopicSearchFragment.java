/*
 * Lists circle topics through CircleTopicPresenter and the paging of YXBaseListFragment, and hands
 * the picked topic to whoever listens on RxBus. The host calls getInput to pass typed text, and
 * filter to set a scope and reload. filter uses adapter, so it must come after initAdapter has
 * run. A tap posts a CircleTopicEvent and closes the activity, and when a scope is set each
 * first-page load is cut to ten rows.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleTopicSearchAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.CircleTopicPresenter;

import java.util.List;
import java.util.Objects;

@YXCreatePresenter(presenter = CircleTopicPresenter.class)
public class CircleTopicSearchFragment extends YXBaseListFragment {

    public static CircleTopicSearchFragment getInstance() {

        return new CircleTopicSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {

        View view = super.onCreateView(inflater, container, icicle);
        // Pulling down reloads from page one through the base fetcher. Loading more sends no
        // request and only clears the no-more state.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mFetcher.fetchFirstPage();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setNoMore(false);
            }
        });
        return view;
    }

    @Override
    protected BaseAdapter initAdapter() {

        adapter = new CircleTopicSearchAdapter(getContext());
        // listScope stays null until filter runs, so a fresh adapter starts with no scope.
        adapter.setVisibility(listScope);
        adapter.setOnItemClickListener((OnItemClickListener<CircleTopicBean.DataBean.RowsBean>) (view, bean, position) -> {
            // The text from getInput is added to the event only when it is non-empty. Otherwise
            // the event carries the topic alone.
            if (mInput != null && !TextUtils.isEmpty(mInput)) {
                RxBus.getDefault().post(new CircleTopicEvent(bean, mInput));
            } else {
                RxBus.getDefault().post(new CircleTopicEvent(bean));
            }
            // The activity is closed once the result is posted. requireNonNull throws if the
            // fragment is no longer attached.
            Objects.requireNonNull(getActivity()).finish();
        });
        return adapter;
    }

    CircleTopicSearchAdapter adapter;

    @YXPresenterVariable
    CircleTopicPresenter mPresenter;

    String mInput;

    public void getInput(String input) {

        mInput = input;

    }

    String listScope;
    int visibility;

    public void filter(String listScope, int visibility) {

        this.listScope = listScope;
        this.visibility = visibility;
        adapter.setVisibility(listScope);
        // The adapter and the presenter get the same scope, so the rows fetched and their display
        // agree. The reload then runs through doBusiness without a loading dialog.
        mPresenter.setListScope(listScope);
        isShowLoadingDialog(false);
        doBusiness();

    }

    @Override
    public void onFirstPageSuccess() {

        super.onFirstPageSuccess();

        // Only a scoped list is capped. With 25 rows the adapter gets subList(0, 10), a view over
        // the presenter's list. With 7 rows or a null list it gets the list as is.
        if (!TextUtils.isEmpty(listScope)) {
            List<CircleTopicBean.DataBean.RowsBean> data = mPresenter.getData();
            if (data != null && data.size() > 10) {
                adapter.setData(data.subList(0, 10));
            } else {
                adapter.setData(data);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
