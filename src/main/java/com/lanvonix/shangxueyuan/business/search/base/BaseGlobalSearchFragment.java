/*
 * Base fragment for one tab of paged search results, showing rows of type T in a list view it
 * builds in code. The arguments bundle carries a keyword, a uuid and an optional cached JSON
 * response, and onCreate passes them to the view model before the list is built. Subclasses supply
 * the view model, the adapter and the empty-view text. onCreateView asks the view model for data
 * only while the adapter is empty. The view model answers through LiveData into showListData,
 * which replaces or appends rows depending on its request mode. Scrolling to the bottom switches
 * the view model to load-more mode and requests the next page.
 */
package com.lanvonix.shangxueyuan.business.search.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

public abstract class BaseGlobalSearchFragment<VM extends BaseGlobalSearchViewModel<T>, T, VH extends BaseViewHolder>
        extends LanvonixBaseFragment {
    protected VM mViewModel;
    private YXRecyclerAdapter<T, VH> mAdapter;
    protected YXRecyclerView<T, VH> mListView;

    /**
     * Writes the three strings into the given fragment's arguments under the keys onCreate reads
     * back, so the keys in both places must stay in step.
     */
    public void instanceData(Fragment fragment, String match, String uuid, String jsonResp) {
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", match);
        bundle.putString("search_uuid", uuid);
        bundle.putString("search_content", jsonResp);
        fragment.setArguments(bundle);
    }

    public abstract void initViewModel();

    public abstract YXRecyclerAdapter<T, VH> initAdapter();

    public abstract String initEmptyText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must assign mViewModel here; the next line dereferences it.
        initViewModel();
        // The fragment is the lifecycle owner, so updates reach showListData only while it is
        // active and stop once it is destroyed.
        mViewModel.getDataLive().observe(this, this::showListData);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String keyword = bundle.getString("search_keyword");
            String uuid = bundle.getString("search_uuid");
            String content = bundle.getString("search_content");
            // Runs before initListView because a subclass adapter may read getKeyword when it is
            // created; with no arguments the keyword stays null and later requests are skipped.
            mViewModel.setRequestParams(keyword, uuid, content);
        }
        // If the activity is null, mListView stays null, onCreateView returns null and
        // showListData ignores every result.
        initListView();
    }

    protected String getKeyword() {
        return mViewModel.getKeyword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either replays the cached response or requests page 1. The result arrives through
        // showListData.
        // The list view outlives the fragment's view, so rows already shown are kept as they are.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            mViewModel.setReadySearchData();
        }
        return mListView;
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mListView = new YXRecyclerView<T, VH>(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setPadding(showListViewSpacingLeft(), showListViewSpacingTop(),
                showListViewSpacingRight(), showListViewSpacingBottom());
        mListView.setLayoutParams(layoutParams);
        mListView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        mListView.setEnableRefresh(false);
        // Load-more mode must be set before the request so the view model computes the next page
        // from the last response and showListData appends rather than replaces.
        mListView.setOnLoadMoreListener(refreshLayout -> {
            mViewModel.setLoadMoreMode();
            mViewModel.requestDataSearch();
        });

        mAdapter = initAdapter();
        String emptyViewTxt = initEmptyText();
        mAdapter.setEmptyView(new EmptyView.Builder(activity)
                .setTextContent(emptyViewTxt)
                .build());
        mListView.setAdapter(mAdapter);
    }

    // 单位: px
    public int showListViewSpacingLeft() {
        return 0;
    }

    public int showListViewSpacingTop() {
        return 0;
    }

    public int showListViewSpacingRight() {
        return 0;
    }

    public int showListViewSpacingBottom() {
        return 0;
    }

    /**
     * Reads three signals: null means a failed request or an empty first page, an empty list means
     * there are no pages left, anything else is rows to show.
     */
    protected void showListData(List<T> listData) {
        if (mListView == null) {
            return;
        }
        if (listData == null) {//网络操作中，异常，没有数据
            // On the first page the rows are reset through setAll(null); during load more, rows
            // already shown are kept and only further loading is turned off.
            if (mViewModel.isRequestMode()) {
                mListView.setAll(null);
            }
            mListView.setEnableLoadMore(false);
            return;
        }
        if (listData.isEmpty()) {// 网络请求成功，但没有更多数据来了
            mListView.finish(true);
            return;
        }


        if (mViewModel.isRequestMode()) {
            mListView.setAll(listData);
        } else {
            mListView.addAll(listData);
        }

        if (mAdapter != null) {
            List<T> allList = mAdapter.getData();
            // Counts every row in the adapter, not just this page: a first page of 7 rows gives 7
            // < 10 and ends loading, while 10 then 15 rows leave it on.
            if (allList.size() < 10) {
                mListView.finish(true);
            }
        }
    }
}
