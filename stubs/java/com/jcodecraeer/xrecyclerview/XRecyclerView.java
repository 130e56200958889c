// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with pull-to-refresh,
// load-more at the end, and header views.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the adapter with the refresh header, the added header views and the footer. Pulling the
 * list down at its top past the header height calls onRefresh(); reaching the last items calls
 * onLoadMore() unless there is no more data. refreshComplete()/loadMoreComplete()/setNoMore()
 * end them.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 3;

    private final ArrowRefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<>();
    private View footView;
    private CustomFooterViewCallBack footerViewCallBack;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private ScrollAlphaChangeListener scrollAlphaChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int limitNumberToCallLoadMore = 1;
    private float lastY = -1;
    private int scrolledY;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeInserted(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeRemoved(positionStart + offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemMoved(fromPosition + offset(), toPosition + offset());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        footView = new LoadingMoreFooter(context);
        footView.setVisibility(GONE);
    }

    private int offset() {
        return 1 + headerViews.size();
    }

    // ---- configuration ----

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    /** Style of the refresh spinner (the stand-in draws text only). */
    public void setRefreshProgressStyle(int style) {
    }

    /** Style of the load-more spinner (the stand-in draws text only). */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        scrollAlphaChangeListener = listener;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footerViewCallBack = callBack;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public View getFootView() {
        return footView;
    }

    /** The default footer, or null when a custom one is set. */
    public LoadingMoreFooter getDefaultFootView() {
        return footView instanceof LoadingMoreFooter ? (LoadingMoreFooter) footView : null;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    // ---- state ----

    /** Starts a refresh as if pulled down. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            refreshHeader.setVisibleHeight(refreshHeader.measuredHeight);
            setNoMore(false);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadMoreComplete(footView);
        } else if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (footerViewCallBack != null) {
            footerViewCallBack.onSetNoMore(footView, noMore);
        } else if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /** Footer state: 2 = no more data, 1 = loading done, 0 = more may follow. */
    public void setState(int state) {
        if (state == LoadingMoreFooter.STATE_NOMORE) {
            setNoMore(true);
        } else {
            setNoMore(false);
        }
    }

    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    /** Drops the listener and views kept by this list. */
    public void destroy() {
        loadingListener = null;
        headerViews.clear();
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
    }

    // ---- adapter ----

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public Adapter getAdapter() {
        return wrapAdapter != null ? wrapAdapter.adapter : null;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && (position < offset() || position >= offset() + wrapAdapter.adapter.getItemCount())) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position - offset());
                }
            });
        }
    }

    // ---- scrolling ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled || isNoMore) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = 0;
            for (int v : into) last = Math.max(last, v);
        } else {
            return;
        }
        int total = lm.getItemCount();
        if (total > offset() && last >= total - 1 - limitNumberToCallLoadMore
                && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            if (footerViewCallBack != null) {
                footerViewCallBack.onLoadingMore(footView);
            } else if (footView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_LOADING);
            }
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollAlphaChangeListener != null) {
            scrolledY = Math.max(0, scrolledY + dy);
            int limit = Math.max(1, scrollAlphaChangeListener.setLimitHeight());
            scrollAlphaChangeListener.onAlphaChange(Math.min(255, scrolledY * 255 / limit));
        }
    }

    private boolean atTop() {
        View row = refreshHeader.getParent() == this ? refreshHeader : (View) refreshHeader.getParent();
        return row != null && row.getParent() == this && row.getTop() >= 0 && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && loadingListener != null && atTop()
                        && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                    int h = refreshHeader.getVisibleHeight() + (int) (deltaY / DRAG_RATE);
                    if (h > 0 || refreshHeader.getVisibleHeight() > 0) {
                        refreshHeader.setVisibleHeight(h);
                        refreshHeader.setState(h > refreshHeader.measuredHeight
                                ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && loadingListener != null && refreshHeader.getVisibleHeight() > 0) {
                    // On release the header jumps straight to its full height (through refresh) or
                    // to zero. The library's header animates its height to those values.
                    if (refreshHeader.getState() == ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                        refresh();
                    } else if (refreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                        refreshHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---- wrapping adapter ----

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < offset()) return HEADER_INIT_INDEX + position - 1;
            int inner = position - offset();
            if (inner < adapter.getItemCount()) return adapter.getItemViewType(inner);
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - offset();
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : -1;
        }

        /** Header and footer views that are their row's own view; other rows of theirs stay empty boxes. */
        private final java.util.Set<View> direct = new java.util.HashSet<>();

        /** A header or footer view that no row holds is its row itself, with the list's own layout params. */
        private ViewHolder plain(View v) {
            if (!(v.getLayoutParams() instanceof LayoutParams)) {
                int height = v.getLayoutParams() != null ? v.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return new ViewHolder(v) {
            };
        }

        /**
         * An empty box for a header or footer row whose view another row already holds; binding moves the view in
         * unless a row holds it as its own view, so a view sits in one row at a time.
         */
        private ViewHolder box(ViewGroup parent) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        /** The refresh header, added header or footer view at a position outside the adapter's rows. */
        private View outer(int position) {
            if (position == 0) return refreshHeader;
            if (position < offset()) return headerViews.get(position - 1);
            return footView;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = viewType == TYPE_REFRESH_HEADER ? refreshHeader : viewType == TYPE_FOOTER ? footView
                    : viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + headerViews.size()
                    ? headerViews.get(viewType - HEADER_INIT_INDEX) : null;
            if (v != null) {
                return v.getParent() == null && direct.add(v) ? plain(v) : box(parent);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - offset();
            if (inner >= 0 && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner);
            } else {
                View v = outer(position);
                if (holder.itemView == v || direct.contains(v)) {
                    return;
                }
                FrameLayout box = (FrameLayout) holder.itemView;
                if (v.getParent() != box) {
                    if (v.getParent() instanceof ViewGroup) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    box.removeAllViews();
                    if (v.getLayoutParams() == null) {
                        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    box.addView(v);
                }
                // a header that fills the list has its box fill it too
                box.getLayoutParams().height = v.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int inner = position - offset();
            if (inner >= 0 && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner, payloads);
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER && !(type >= HEADER_INIT_INDEX && type < HEADER_INIT_INDEX + headerViews.size())) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Refresh and load-more callbacks. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** LoadingListener whose methods do nothing. */
    public static class SimpleLoadingListener implements LoadingListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }
    }

    /** Told an alpha 0..255 that grows as the list scrolls up to setLimitHeight() px. */
    public interface ScrollAlphaChangeListener {
        void onAlphaChange(int alpha);

        int setLimitHeight();
    }
}
