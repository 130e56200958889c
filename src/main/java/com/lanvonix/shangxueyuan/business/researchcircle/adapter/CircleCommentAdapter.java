/*
 * RecyclerView adapter for the comment lines under a circle post. updateData replaces the whole
 * list and redraws it. Each row shows the sender's name, job and comma-joined tags as one
 * HTML-styled line, then the comment text. A tap on the name area reports the holder's current
 * adapter position to the registered listener.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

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

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentAdapter extends RecyclerView.Adapter<CircleCommentAdapter.ViewHolder> {

    /**
     * The adapter's own list of comments; updateData clears and refills it rather than keeping the
     * caller's list.
     */
    private List<MomentBean.DataBean.RowsBean.CommentsBean> mData = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Without a sender the name line is cleared, so a recycled holder does not keep its previous
        // name text.
        if (mData.get(position).sender != null){
            String tName = "";
            String tJob = "";
            String tTag = "";
            if (!TextUtils.isEmpty(mData.get(position).sender.name)){
                // Name and job each get five trailing spaces as separators; for name "N", job "J"
                // and tags [a, b] the text is "N     J     " followed by "a,b" inside the blue
                // font tag.
                tName = mData.get(position).sender.name +"     ";
            }
            if (mData.get(position).sender.addition != null){
                if (!TextUtils.isEmpty(mData.get(position).sender.addition.job)){
                    tJob = mData.get(position).sender.addition.job +"     ";
                    // tags are only shown together with a job
                    if (mData.get(position).sender.addition.tags != null && mData.get(position).sender.addition.tags.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (String key : mData.get(position).sender.addition.tags) {
                            if (buffer.length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(key);
                        }
                        tTag = buffer.toString();
                    }
                }

            }
            // The font tag is always appended, even with empty tags, so after HTML parsing the
            // tags part renders in blue.
            String text = tName + tJob + "<font color=\"#5293f5\">" + tTag + "</font>";
            holder.tv_name.setText(YXStringUtil.fromHtml(text));
        } else {
            holder.tv_name.setText("");
        }

        // Comments are shown after a colon and two spaces; an empty comment clears the view.
        holder.tv_comment.setText(!TextUtils.isEmpty(mData.get(position).comment) ? ":  "+mData.get(position).comment : "");
        // The listener and the position are both read at click time, so later list changes are
        // reflected; while no listener is set, taps do nothing.
        holder.ly_name.setOnClickListener(view -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null list throws NullPointerException in addAll, after the old rows have already been
     * cleared.
     */
    public void updateData(List<MomentBean.DataBean.RowsBean.CommentsBean> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.ly_name)
        LinearLayout ly_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
