/*
 * Binds a notice's attached files to list rows: each row shows one FileData's file name. A tap
 * hands that FileData and the row's current adapter position to the item listener, if one is set.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

/**
 * Attachment rows of a class or school notice: one file name per row; a tap reports the file
 * through the item listener.
 */
public class ClassNoticeFileAdapter extends BaseAdapter<ClassNoticeBean.FileData, ClassNoticeFileAdapter.ViewHolder> {

    public ClassNoticeFileAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false, so the RecyclerView, not the inflater,
        // adds the row; parent is still passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.class_item_notice_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassNoticeBean.FileData data = mDatas.get(position);
        holder.tv_file_name.setText(data.getFileName());
        // The listener is checked when the tap happens, not when the row is bound.
        // getAdapterPosition gives the row's place now, which can differ from position if items
        // have moved since binding.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, data, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        TextView tv_file_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
        }
    }
}
