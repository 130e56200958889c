/*
 * Shows activity status options as text rows, with one selected entry tracked through a flag on
 * each bean. setSelect rewrites all flags and triggers a full redraw. Binding reads the flag to
 * pick the text colour, and a tap hands the row view, its bean and its position to the base
 * adapter's item listener.
 */
package com.lanvonix.shangxueyuan.business.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.bean.ActivityStatusBean;

public class StatusListAdapter extends BaseAdapter<ActivityStatusBean.StatusBean, BaseViewHolder> {
    public StatusListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private Context mContext;

    /**
     * Sets the flag only on the bean at index, clears it on all the others and then redraws. A
     * negative or too large index leaves nothing selected.
     */
    public void setSelect(int index) {
        for (int i = 0; i < getData().size(); i++) {
            if(index == i){
               mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ActivityStatusBean.StatusBean statusBean = mDatas.get(position);
        ((ItemViewHolder) holder).setData(statusBean);
        // Captures the bean and position of this bind, so the listener reports the row as it was
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, statusBean, position);
                }
            }
        });
    }

    class ItemViewHolder extends BaseViewHolder {

        TextView tv_title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(ActivityStatusBean.StatusBean bean) {
            tv_title.setText(bean.getValue());
            // Colour is set in both branches so a recycled row never keeps the highlight from an
            // earlier item.
            if (bean.isSelected()) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            }
        }
    }
}
