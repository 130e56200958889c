package com.lanvonix.lib.yx_basic_library.base.recycler_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create and bind the holders; the list,
 * the context and the item click listener are kept here.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /**
     * Shows the given list (null shows nothing). The adapter keeps the list itself, so later
     * changes to it show after a notify.
     */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Appends one item at the end.
     */
    public void addData(T data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1);
    }

    /**
     * Appends the items at the end; null or empty adds nothing.
     */
    public void addData(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
