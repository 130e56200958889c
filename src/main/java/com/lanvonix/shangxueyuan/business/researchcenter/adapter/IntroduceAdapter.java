/*
 * Shows a list of category entries, one row each, where a row pairs the entry's own name with the
 * joined names of its child entries. updateData replaces the whole list and redraws it, and
 * onBindViewHolder reads each row straight from mData by position.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;

import java.util.ArrayList;
import java.util.List;

public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.ViewHolder> {
    List<ResearchCenterBean.DataBean.CategoryListBean> mData = new ArrayList<>();

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    private OnItemClickListener itemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_introduce_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty or null name shows nothing; otherwise the name gets a colon and two spaces, so
        // "Math" becomes "Math:  ".
        holder.tv_name.setText(TextUtils.isEmpty(mData.get(position).name)?"":mData.get(position).name+":  ");

        // Joins child names with "、" placed only between entries: children A, B and C give
        // "A、B、C", one child gives "A", and no children give an empty string.
        StringBuilder builder = new StringBuilder();
        for (ResearchCenterBean.DataBean.CategoryListBean item : mData.get(position).list) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(item.name);
        }
        holder.tv_list_name.setText(builder.toString());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given entries into mData instead of keeping the caller's list, then redraws every
     * row; an empty list empties the view.
     */
    public void updateData(List<ResearchCenterBean.DataBean.CategoryListBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_list_name)
        TextView tv_list_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
