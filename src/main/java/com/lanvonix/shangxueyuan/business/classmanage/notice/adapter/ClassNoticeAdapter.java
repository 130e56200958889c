/*
 * RecyclerView adapter for the list of class notices, built on the shared BaseAdapter, which
 * supplies mDatas, mContext and mOnItemClickListener. Each row is inflated from class_item_notice
 * and filled by the ViewHolder. The holder sets the title, an attachment icon, an unread dot, the
 * publisher and the time. Clicks on the whole row and on the delete label both go to the same
 * listener.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

public class ClassNoticeAdapter extends BaseAdapter<ClassNoticeBean, ClassNoticeAdapter.ViewHolder> {

    public ClassNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.class_item_notice, parent, false));

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are bound from mDatas by adapter position, and the data is re-read on every bind.
        holder.setData(mDatas.get(position));
        // Handlers are attached only if a listener was already set when the row was bound; rows
        // bound earlier get one on their next bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            });
            holder.tv_notice_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the same item and position as a row tap; the listener tells a delete
                    // apart from an open only by the clicked view.
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            });
        }
    }

    class ViewHolder extends BaseViewHolder {
        TextView tv_notice_title;
        View v_notice_new;
        ImageView iv_attachment;
        TextView tv_notice_publisher;
        TextView tv_notice_time;
        TextView tv_notice_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_notice_title = itemView.findViewById(R.id.tv_notice_title);
            iv_attachment = itemView.findViewById(R.id.iv_attachment);
            v_notice_new = itemView.findViewById(R.id.v_notice_new);
            tv_notice_publisher = itemView.findViewById(R.id.tv_notice_publisher);
            tv_notice_time = itemView.findViewById(R.id.tv_notice_time);
            tv_notice_delete = itemView.findViewById(R.id.tv_notice_delete);
        }

        public void setData(ClassNoticeBean data) {
            tv_notice_title.setText(data.getTitle());
            // The icon is shown only for a non-null, non-empty file list, the same test the detail
            // screen uses for its title icon.
            if(data.getFiles()!=null && !data.getFiles().isEmpty()){
                iv_attachment.setVisibility(View.VISIBLE);
            }else{
                iv_attachment.setVisibility(View.GONE);
            }
            // A hasRead of 0 means unread and shows the dot; any other value hides it.
            v_notice_new.setVisibility(data.getHasRead() == 0 ? View.VISIBLE : View.GONE);
            tv_notice_publisher.setText(String.format("发布人：%s", data.getPublisher()));
            tv_notice_time.setText(YXDateFormatUtil.timeStampToDate(data.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
        }
    }


}
