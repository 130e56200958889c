/*
 * Shows regions as a list grouped by letter. Each row has a name, an initial that appears only at
 * the start of its group, and a selection mark. setData replaces and sorts the list, marks group
 * starts through the show flag, then redraws. Binding reads that flag and forwards taps to the
 * inherited item click listener.
 */
package com.lanvonix.shangxueyuan.component.selectregion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Region;

import java.util.Collections;
import java.util.List;

public class RegionAdapter extends BaseAdapter<Region, RegionAdapter.ViewHolder> {
    public RegionAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    @Override
    public void setData(List<Region> list) {
        mDatas.clear();
        if (list != null && !list.isEmpty()) {
            mDatas.addAll(list);
        }
        // Sorting by Region's own ordering is what puts equal letter values next to each other,
        // which the loop below relies on to find group starts.
        Collections.sort(mDatas);
        for (int i = 0; i < mDatas.size(); i++) {

            // The first row, and any row whose letter differs from the row before it, gets show
            // set to true; rows repeating the previous letter are not touched. For letters B, B,
            // C, the flag is set on rows 0 and 2.
            if (i == 0) {
                mDatas.get(i).show = true;
            } else if (mDatas.get(i).letter.equals(mDatas.get(i - 1).letter)) {
                //表示相同
            } else {
                mDatas.get(i).show = true;
            }
        }

        notifyDataSetChanged();
    }


    public class ViewHolder extends BaseViewHolder {
        private TextView initials,textView;
        private ImageView iv_select;

        ViewHolder(View view) {
            super(view);
            initials= view.findViewById(R.id.initials_tv);
            textView = view.findViewById(R.id.tv);
            iv_select = view.findViewById(R.id.iv_select);
        }

        void setData(final Region data, final int position) {
            textView.setText(data.name);
            if (data.show) {
                // Only the first character of letter is shown, so letter must be non-empty on rows
                // where show is true.
                initials.setText(data.letter.substring(0, 1));
            } else {
                // Rows inside a group show a blank in place of the initial.
                initials.setText(" ");
            }
            if (data.isSelected) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
            // The listener is read at bind time and captures this row's data and position.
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
