/*
 * Wraps any RecyclerView adapter and appends one footer row after its rows, so inner positions
 * stay the same and only position n is new. The footer exists only while the inner list is
 * non-empty and load-more, a failed load or the no-more row is on; binding it shows loading and
 * asks the listener for a page, a retry text, or the no-more text. An observer re-announces inner
 * changes, adding or removing the footer as the list fills from empty or empties. Build with
 * with(), set options, then into().
 */
package com.lanvonix.lib.yx_basic_library.base.recycler_view.LoadMoreWrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * Wraps an adapter with a footer row for paging: while load-more is on, showing the footer asks
 * the listener for the next page; after a failed page the footer offers a retry; with nothing
 * more to load it can show a "no more" row.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row; onCreateViewHolder and the span lookup tell the footer apart by
     * it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Asked for the next page when the footer comes into view.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreWrapper loadMoreWrapper);
    }

    private final RecyclerView.Adapter mAdapter;
    private View mFooterView;
    /**
     * Text view of the most recently created footer holder; bindFooter writes to this one.
     */
    private TextView mStateView;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMoreEnabled;
    private boolean mLoadFailed;
    private OnLoadMoreListener mListener;
    private FrameHolder mFooterHolder;

    private LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Forwarding keeps the RecyclerView in step with the inner adapter; since inner rows keep
        // their positions, ranges pass through unchanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The footer comes with the first rows (hasFooter is false for an empty list).
                boolean footerCame = itemCount > 0 && mAdapter.getItemCount() == itemCount && (mLoadMoreEnabled || mLoadFailed || mShowNoMoreEnabled);
                // Example: an empty list receives 10 rows with load-more on, so footerCame is true
                // and 11 insertions at 0 are announced; later inserts into a non-empty list
                // announce only their own count.
                notifyItemRangeInserted(positionStart, itemCount + (footerCame ? 1 : 0));
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // The footer goes with the last row (hasFooter is false for an empty list).
                boolean footerGone = mAdapter.getItemCount() == 0 && (mLoadMoreEnabled || mLoadFailed || mShowNoMoreEnabled);
                // Example: removing the last 3 of 3 rows with load-more on announces 4 removals
                // from positionStart, the footer at old position 3 included.
                notifyItemRangeRemoved(positionStart, itemCount + (footerGone ? 1 : 0));
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper(adapter);
    }

    /**
     * The view shown while the next page loads.
     */
    public LoadMoreWrapper setFooterView(View footerView) {
        mFooterView = footerView;
        return this;
    }

    /**
     * Refreshes only on a real change; the footer may then appear, vanish or switch between
     * loading and no-more.
     */
    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        if (mLoadMoreEnabled != enabled) {
            mLoadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
        return this;
    }

    public boolean getLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    /**
     * Unlike the other setters this always refreshes, even when the value is the same.
     */
    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        mShowNoMoreEnabled = enabled;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Marks the last page request as failed (the footer then offers a retry) or clears it.
     */
    public LoadMoreWrapper setLoadFailed(boolean failed) {
        if (mLoadFailed != failed) {
            mLoadFailed = failed;
            notifyDataSetChanged();
        }
        return this;
    }

    public LoadMoreWrapper setListener(OnLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Sets this wrapper as the adapter of the list.
     */
    public LoadMoreWrapper into(RecyclerView recyclerView) {
        // Call after the layout manager is set: attaching reads it in onAttachedToRecyclerView to
        // make the footer span a full grid row.
        recyclerView.setAdapter(this);
        return this;
    }

    public RecyclerView.Adapter getOriginalAdapter() {
        return mAdapter;
    }

    private boolean hasFooter() {
        // An empty inner list never gets a footer, so an empty screen shows no loading or no-more
        // row.
        if (mAdapter.getItemCount() == 0) {
            return false;
        }
        return mLoadMoreEnabled || mLoadFailed || mShowNoMoreEnabled;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the inner count, one past the last inner row.
        if (position == mAdapter.getItemCount() && hasFooter()) {
            return TYPE_FOOTER;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Only the footer can be at this position, so it gets NO_ID instead of asking the inner
        // adapter for an id it does not have.
        if (position == mAdapter.getItemCount()) {
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is a frame holding the state text and, when set, the custom footer view
            // on top of each other; bindFooter shows one of them at a time.
            android.widget.FrameLayout frame = new android.widget.FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mStateView = new TextView(parent.getContext());
            mStateView.setGravity(Gravity.CENTER);
            // 12dp in pixels: at density 2 this is 24px on each side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            mStateView.setPadding(pad, pad, pad, pad);
            frame.addView(mStateView, new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mFooterView != null) {
                // A view can have only one parent, so the custom footer is taken out of the frame
                // of an earlier footer holder before being added here.
                if (mFooterView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                }
                frame.addView(mFooterView, new android.widget.FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mFooterHolder = new FrameHolder(frame);
            return mFooterHolder;
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is bound here and never reaches the inner adapter, which does not know
        // its type.
        if (holder instanceof FrameHolder) {
            bindFooter();
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, java.util.List<Object> payloads) {
        if (holder instanceof FrameHolder) {
            bindFooter();
            return;
        }
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    private void bindFooter() {
        // Each bind that reaches the loading branch calls onLoadMore once, so any rebind of the
        // footer while load-more is on, such as after a full refresh, asks for a page again.
        if (mLoadFailed) {
            showState(R.string.yx_load_more_failed);
            // Retry clears the failure and rebinds: with load-more on, that rebind itself calls
            // onLoadMore; with it off, the call below does, so one click makes exactly one
            // request.
            mStateView.setOnClickListener(v -> {
                mLoadFailed = false;
                bindFooter();
                if (mListener != null && !mLoadMoreEnabled) {
                    mListener.onLoadMore(this);
                }
            });
        } else if (mLoadMoreEnabled) {
            mStateView.setOnClickListener(null);
            if (mFooterView != null) {
                mStateView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                showState(R.string.yx_load_more_loading);
            }
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            // Reached with load-more off and no failure, so only show-no-more can have kept the
            // footer in the list.
            mStateView.setOnClickListener(null);
            showState(R.string.yx_load_more_no_more);
        }
    }

    private void showState(int textRes) {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setText(textRes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lifecycle calls for the footer stay here; only the inner adapter's own holders are
        // passed on.
        if (!(holder instanceof FrameHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FrameHolder)) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FrameHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Grid only: the footer takes all spans so it fills a row; other positions keep the
            // previous lookup, or one span each when there was none.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) {
                        return grid.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Footer holder type; the bind and lifecycle methods recognize the footer by an instanceof
     * check on it.
     */
    private static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
        }
    }
}
