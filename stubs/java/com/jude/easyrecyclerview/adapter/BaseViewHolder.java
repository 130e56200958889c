// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.adapter): a row holder bound to one item.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Holder of an M row; setData(M) fills it; $(id) finds a view in it. */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Fills the row with data. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** Position of the row among the data items (header rows not counted). */
    @SuppressWarnings("unchecked")
    protected int getDataPosition() {
        RecyclerView.Adapter adapter = getOwnerAdapter();
        if (adapter instanceof RecyclerArrayAdapter) {
            return getAdapterPosition() - ((RecyclerArrayAdapter) adapter).getHeaderCount();
        }
        return getAdapterPosition();
    }

    private RecyclerView.Adapter getOwnerAdapter() {
        View parent = (View) itemView.getParent();
        return parent instanceof RecyclerView ? ((RecyclerView) parent).getAdapter() : null;
    }
}
