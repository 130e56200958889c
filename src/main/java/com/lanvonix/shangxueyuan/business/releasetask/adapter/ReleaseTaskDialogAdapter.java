/*
 * Shows each class group as a tappable text cell in a RecyclerView. Each cell's border and text
 * colour come from the group's selected and isNoStudent flags. Taps are passed to an optional
 * OnItemClickListener together with the holder and the position it was bound at. setList only
 * swaps the list reference and calls no notify method, so the caller must refresh the adapter
 * after supplying data.
 */
package com.lanvonix.shangxueyuan.business.releasetask.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ClassGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级分组选择列表
 */

public class ReleaseTaskDialogAdapter extends RecyclerView.Adapter<ReleaseTaskDialogAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is called.
     */
    private List<ClassGroup.DataBean.ClassGroupsBean> list = new ArrayList<>();    //数据集
    private Context context;

    public ReleaseTaskDialogAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    //重写onCreateViewHolder方法，返回一个自定义的ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = mInflater.inflate(R.layout.list_item_texts, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    //绑定数据到Holder上
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ClassGroup.DataBean.ClassGroupsBean itemData = list.get(position);
        // Selected groups get the selected border and blue text, and all others get the unselected
        // look.
        if (itemData.selected) {
            holder.tv.setBackgroundResource(R.drawable.round_corner_border_selected);
            holder.tv.setTextColor(Color.parseColor("#3677da"));
        } else {
            holder.tv.setBackgroundResource(R.drawable.round_corner_border_unselected);
            holder.tv.setTextColor(Color.parseColor("#111A38"));
        }
        // This check runs after the selection branch and overrides it, so a group with no students
        // gets the unselected border and pale text even when it is selected.
        if (itemData.isNoStudent) {
            holder.tv.setBackgroundResource(R.drawable.round_corner_border_unselected);
            holder.tv.setTextColor(Color.parseColor("#F4F3F7"));
        }

        holder.tv.setText(itemData.getGroupName());
        // The lambda captures the position from bind time, so the listener receives that value
        // even if items have since moved without a rebind.
        holder.tv.setOnClickListener(v -> {     //添加点击事件
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder, position);
        });
    }


    //点击事件的监听器（需要自己实现）
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list, for example after setList(null), yields 0 instead of throwing.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next bind.
     */
    public void setList(List<ClassGroup.DataBean.ClassGroupsBean> list) {
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated list_item_texts layout must contain a TextView with id tv.
            tv = itemView.findViewById(R.id.tv);
        }
    }

}
