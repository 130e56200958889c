/*
 * Shows one paged list inside a collapsing container. Once the activity is created, it builds a
 * RecyclerView wrapped in a load-more footer, binds the empty-state views, and asks mFetcher for
 * the first page. The fetcher answers through the four page callbacks, and each success copies the
 * fetcher's whole data list into the adapter. An empty or failed first page swaps the list for the
 * empty view, and refresh starts again from the first page.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing_refresh;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.LoadMoreWrapper.LoadMoreWrapper;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;

public abstract class CollapsingRefreshChildListFragment extends CollapsingBaseFragment implements IYXDataFetcherCallback {

    protected RecyclerView mRecyclerView;
    protected LoadMoreWrapper mLoadMoreWrapper;
    protected BaseAdapter mAdapter;
    protected TextView mEmptyTitle;
    protected TextView mEmptyContent;
    protected TextView mEmptyJump;
    protected TextView tape_empty_btn;
    protected ImageView mEmptyImg;
    protected View mEmptyView;

    /**
     * Owner of the paged data: every success callback re-reads the complete list with getData()
     * rather than appending a page. It is dereferenced in onActivityCreated, so it must be
     * non-null by then.
     */
    @YXPresenterVariable
    public IYXDataFetcher mFetcher;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a_collapsing_refresh_child_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: doBusiness triggers the fetch whose callbacks use mAdapter,
        // mLoadMoreWrapper and the empty views, so those must exist first.
        initRecyclerView();
        initEmptyView();
        doBusiness();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = initAdapter();
        mLoadMoreWrapper = LoadMoreWrapper.with(mAdapter)
                .setFooterView(new LoadingMoreFooter(mContext))
                .setLoadMoreEnabled(false)
                .setShowNoMoreEnabled(true)
                .setListener(loadMoreWrapper -> {
                    // Guard so that reaching the footer after the last page, or before any page
                    // has loaded, does not request another page.
                    if (loadMoreWrapper.getLoadMoreEnabled()) {
                        mFetcher.fetchNextPage();
                    }
                })
                .into(mRecyclerView);
    }

    private void initEmptyView() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyImg = (ImageView) findViewById(R.id.empty_img);
        mEmptyTitle = (TextView) findViewById(R.id.empty_title);
        mEmptyContent = (TextView) findViewById(R.id.empty_content);
        mEmptyJump = (TextView) findViewById(R.id.empty_jump);
        mEmptyView.setVisibility(View.GONE);
        tape_empty_btn = (TextView) findViewById(R.id.tape_empty_btn);
    }

    /**
     * 代理方法
     */
    public void doBusiness() {
        mFetcher.fetchFirstPage();
    }

    @Override
    public void onFirstPageSuccess() {
        hideEmptyView();
        mAdapter.setData(mFetcher.getData());
        // An empty first page is treated like a failure and shows the empty view with no message
        // text.
        if (mAdapter.getItemCount() == 0) {
            showErrorView(null);
        }
        mLoadMoreWrapper.setLoadMoreEnabled(mFetcher.hasMoreData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstPageError(Error error) {
        // The fetcher's data is still pushed to the adapter on failure, but the empty view then
        // hides the list.
        mAdapter.setData(mFetcher.getData());
        mAdapter.notifyDataSetChanged();
        showErrorView(null);
    }

    @Override
    public void onNextPageSuccess() {
        // Clears the failed flag that onNextPageError may have set on an earlier attempt.
        mLoadMoreWrapper.setLoadFailed(false);
        mAdapter.setData(mFetcher.getData());
        mLoadMoreWrapper.setLoadMoreEnabled(mFetcher.hasMoreData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPageError(Error error) {
        // Only the footer is marked failed; loaded items stay visible and the load-more enabled
        // state is left as it was.
        mLoadMoreWrapper.setLoadFailed(true);
    }

    protected void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the image and content text, hides the title and jump views, and hides the list;
     * callers here pass null, which leaves the content text empty.
     */
    protected void showErrorView(String emptyMsg) {
        mEmptyImg.setVisibility(View.VISIBLE);
        mEmptyTitle.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mEmptyJump.setVisibility(View.GONE);
        mEmptyImg.setImageResource(R.mipmap.ic_empty_planet);
        mEmptyContent.setText(emptyMsg);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    protected abstract BaseAdapter initAdapter();

    @Override
    public void refresh() {
        // Same request as doBusiness; a success goes through onFirstPageSuccess, which hides the
        // empty view again.
        mFetcher.fetchFirstPage();
    }
}
