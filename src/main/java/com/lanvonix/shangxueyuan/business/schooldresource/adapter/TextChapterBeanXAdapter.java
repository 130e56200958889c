/*
 * Shows chapter rows as plain text: content and title only. updateData copies a new chapter list
 * into mData and rebinds everything. Each bind reads its row by position and fills the two text
 * views.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;

import java.util.ArrayList;
import java.util.List;

public class TextChapterBeanXAdapter extends RecyclerView.Adapter<TextChapterBeanXAdapter.ViewHolder> {
    /**
     * updateData clears and refills this list rather than keeping the caller's list object.
     */
    List<DetailsBean.DataBean.TextParagraphListBean.TextChapterListBeanX> mData = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_chapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null or empty field becomes an empty string, which also clears text left over from a
        // recycled row.
        holder.chapterContent.setText((TextUtils.isEmpty(mData.get(position).chapterContent) ? "" : mData.get(position).chapterContent));
        holder.title.setText((!TextUtils.isEmpty(mData.get(position).title) ? mData.get(position).title : ""));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null argument makes addAll throw. An empty one leaves the adapter with no rows.
     */
    public void updateData(List<DetailsBean.DataBean.TextParagraphListBean.TextChapterListBeanX> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chapterContent)
        TextView chapterContent;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.ly_item)
        LinearLayout ly_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
