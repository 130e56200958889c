// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.adapter): an adapter over a list with
// footers and a load-more row.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Data rows made by OnCreateViewHolder and filled by BaseViewHolder.setData, then the footers.
 * With setMore(layout, listener) a "more" row follows the loaded rows while more may come (not over
 * an empty list, whose first page is still loading): onMoreShow() is called when it is bound;
 * stopMore()/setNoMore(layout) end it.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER_BASE = -1000;
    private static final int TYPE_MORE = -2000;

    protected List<T> mObjects;
    private final Context mContext;
    private boolean mNotifyOnChange = true;
    private final List<ItemView> footers = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private int moreLayout;
    private int noMoreLayout;
    private OnMoreListener moreListener;
    /** 0 none, 1 more may come, 2 no more. */
    private int moreState;
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the data row at position. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    // ---- data ----

    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
        }
        changed();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (moreLayout != 0) {
            // an empty page means the end; a full one lets the more row come back
            moreState = collection == null || collection.isEmpty() ? 2 : 1;
        }
        changed();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(Arrays.asList(items));
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        changed();
    }

    public void update(T object, int pos) {
        mObjects.set(pos, object);
        changed();
    }

    public void remove(T object) {
        mObjects.remove(object);
        changed();
    }

    public void remove(int position) {
        if (position >= 0 && position < mObjects.size()) {
            mObjects.remove(position);
        }
        changed();
    }

    public void removeAll() {
        mObjects.clear();
        changed();
    }

    public void clear() {
        mObjects.clear();
        changed();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** Number of data rows. */
    public int getCount() {
        return mObjects.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    private void changed() {
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    // ---- headers / footers / more ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /** Shows layout at the end while more may come; listener.onMoreShow() asks for the next page. */
    public void setMore(int layout, OnMoreListener listener) {
        moreLayout = layout;
        moreListener = listener;
        moreState = 1;
        notifyDataSetChanged();
    }

    /** Shows layout at the end once no more data comes. */
    public void setNoMore(int layout) {
        noMoreLayout = layout;
    }

    /** No more data: the more row becomes the no-more row (if any). */
    public void stopMore() {
        moreState = 2;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        moreState = moreLayout != 0 ? 1 : 0;
        notifyDataSetChanged();
    }

    private boolean hasMoreRow() {
        return (moreState == 1 && moreLayout != 0 && !mObjects.isEmpty()) || (moreState == 2 && noMoreLayout != 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (hasMoreRow() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_FOOTER_BASE - 500 - position;
        }
        int p = position - headers.size();
        if (p < mObjects.size()) {
            return getViewType(p);
        }
        p -= mObjects.size();
        if (p < footers.size()) {
            return TYPE_FOOTER_BASE - p;
        }
        return TYPE_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new StateHolder(new FrameLayout(parent.getContext()));
        }
        if (viewType <= TYPE_FOOTER_BASE - 500) {
            View v = headers.get(TYPE_FOOTER_BASE - 500 - viewType).onCreateView(parent);
            return new StateHolder(v);
        }
        if (viewType <= TYPE_FOOTER_BASE) {
            View v = footers.get(TYPE_FOOTER_BASE - viewType).onCreateView(parent);
            return new StateHolder(v);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - headers.size();
                    if (p >= 0 && p < mObjects.size()) {
                        mItemClickListener.onItemClick(p);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int p = position - headers.size();
        if (p < mObjects.size()) {
            holder.setData(getItem(p));
            return;
        }
        p -= mObjects.size();
        if (p < footers.size()) {
            footers.get(p).onBindView(holder.itemView);
            return;
        }
        FrameLayout box = (FrameLayout) holder.itemView;
        box.removeAllViews();
        int layout = moreState == 1 ? moreLayout : noMoreLayout;
        LayoutInflater.from(box.getContext()).inflate(layout, box, true);
        if (moreState == 1 && moreListener != null) {
            final OnMoreListener l = moreListener;
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onMoreClick();
                }
            });
            box.post(new Runnable() {
                @Override
                public void run() {
                    l.onMoreShow();
                }
            });
        }
    }

    private static class StateHolder extends BaseViewHolder<Object> {
        StateHolder(View itemView) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** A header/footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /** The more row was shown (load the next page) or tapped. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /** A data row was tapped; position among the data. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
