/*
 * Shows a list of check-in locations, one row per CheckInLocationBean with its name and address,
 * using the mDatas list and mOnItemClickListener held by BaseAdapter. onCreateViewHolder inflates
 * each row, onBindViewHolder fills it through ViewHolder and hides its selection mark, and a tap
 * on a row passes the view, the bean and its position to the listener when one is set.
 */
package com.lanvonix.shangxueyuan.component.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.map.bean.CheckInLocationBean;

import java.util.List;

public class CheckInMapLocationAdapter extends BaseAdapter<CheckInLocationBean, CheckInMapLocationAdapter.ViewHolder> {

    public CheckInMapLocationAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear in rows
     * the next time they are bound.
     */
    public List<CheckInLocationBean> getDatas() {
        return mDatas;
    }

    /**
     * Only empties the list; no change notification is sent from here.
     */
    public void clearDatas() {
        mDatas.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.check_in_item_location, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.setData(mDatas.get(position));
        // Every bind passes false, so the selection image is hidden on each row whenever it is
        // bound, recycled rows included.
        viewHolder.updateSeletState(false);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the rows were bound is still used.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends BaseViewHolder {
        private TextView tv_name;
        private TextView tv_address;
        private ImageView iv_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

        void setData(CheckInLocationBean data) {
            tv_name.setText(data.getName());
            tv_address.setText(data.getAddress());
        }

        void updateSeletState(boolean seleted) {
            iv_selected.setVisibility(seleted ? View.VISIBLE : View.GONE);
        }
    }
}
