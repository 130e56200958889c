/*
 * Wraps a vertical RecyclerView inside a SmartRefreshLayout, so one view handles pull-to-refresh,
 * load-more and a paged list. A caller sets a YXRecyclerAdapter and then passes each page in:
 * setAll replaces the data and addAll appends to it. Both end any running refresh or load-more,
 * show the adapter's empty view if no data is left, and judge from the page size whether more
 * pages exist. reset clears the data and hides the empty view.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public class YXRecyclerView<T, VH extends BaseViewHolder> extends SmartRefreshLayout {
    private RecyclerView mListView;
    private YXRecyclerAdapter<T, VH> mAdapter;

    public YXRecyclerView(Context context) {
        this(context, null);
    }

    public YXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mListView = new RecyclerView(getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Load-more is not offered while the list is shorter than the screen, and the content
        // takes no touches during loading.
        setEnableScrollContentWhenLoaded(false);
        setEnableLoadMoreWhenContentNotFull(false);
        setDisableContentWhenLoading(true);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        setRefreshContent(mListView);
    }

    public void setAdapter(YXRecyclerAdapter<T, VH> mAdapter) {
        // A null adapter is ignored, so any adapter set earlier stays bound.
        if (mAdapter == null) {
            return;
        }
        this.mAdapter = mAdapter;
        mAdapter.bindToRecyclerView(mListView);
    }

    public RecyclerView getListView() {
        return mListView;
    }

    public void finish() {
        finish(false);
    }

    public void finish(boolean noMoreData) {
        finishRefresh();
        // stopScroll halts any fling still running while the indicators close.
        mListView.stopScroll();
        if (!noMoreData) {
            finishLoadMore();
        } else {
            finishLoadMoreWithNoMoreData();
        }
    }

    public void addAll(Collection<? extends T> collection) {
        if (mAdapter != null) {
            mAdapter.addData(collection);
            if (this.mAdapter.getData().isEmpty()) {
                View view = this.mAdapter.getEmptyView();
                if (view != null) {
                    view.setVisibility(VISIBLE);
                }
            }
        }
        // A page of fewer than 10 items counts as the last one. For example, 7 new items end
        // load-more with the no-more-data state, while 10 items leave load-more open.
        if (collection.size() < 10) {
            finish(true);
        } else {
            finish();
        }
    }

    public void setAll(List<T> list) {
        if (mAdapter != null) {
            mAdapter.setNewData(list);
            if (this.mAdapter.getData().isEmpty()) {
                View view = this.mAdapter.getEmptyView();
                if (view != null) {
                    view.setVisibility(VISIBLE);
                }
            }
        }
        // A null list counts as a full page here, so load-more stays open.
        if (list != null && list.size() < 10) {
            finish(true);
        } else {
            finish();
        }
    }

    public void reset() {
        if (mAdapter == null) {
            return;
        }
        this.mAdapter.setNewData(null);
        View view = this.mAdapter.getEmptyView();
        if (view == null) {
            return;
        }
        // The empty view stays hidden until setAll or addAll finds the data empty again.
        view.setVisibility(GONE);
    }
}
