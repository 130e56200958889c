/*
 * Shows a list of WorkPlaceBean items as rows with a name and a selection mark, for picking a
 * workplace. setData replaces the whole list and redraws. Each bind writes the row's name, shows
 * or hides the check icon from isSelected, and forwards a tap, with the item and its position, to
 * the inherited item click listener.
 */
package com.lanvonix.shangxueyuan.component.selectcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;

import java.util.List;

public class CompanyAdapter extends BaseAdapter<WorkPlaceBean, CompanyAdapter.ViewHolder> {
    public CompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_company_item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads by position from mDatas, which setData refills, so position must be below its
        // current size.
        holder.setData(mDatas.get(position), position);
    }

    @Override
    public void setData(List<WorkPlaceBean> list) {
        // Clearing first makes this a full replacement: a null or empty list leaves the adapter
        // empty, and notifyDataSetChanged then redraws every row.
        mDatas.clear();
        if (list != null && !list.isEmpty()) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }


    public class ViewHolder extends BaseViewHolder {
        private TextView textView;
        private ImageView iv_select;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv);
            iv_select = view.findViewById(R.id.iv_select);
        }

        void setData(final WorkPlaceBean data, final int position) {
            textView.setText(data.getName());
            // GONE rather than INVISIBLE, so an unselected row keeps no space for the icon.
            if (data.isSelected) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
            // The listener is checked at bind time, so a listener set later only takes effect for
            // rows bound after that.
            if (null != mOnItemClickListener) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, data, position);
                    }
                });
            }
        }
    }
}
