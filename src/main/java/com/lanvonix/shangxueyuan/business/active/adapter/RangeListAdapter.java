/*
 * Shows range options as text rows and keeps one selection through a selected flag on each bean.
 * setSelect rewrites every flag and redraws the list, binding reads the flag to choose the text
 * colour, and a tap passes the row view, its bean and its position to the item listener held by
 * the base adapter.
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
import com.lanvonix.shangxueyuan.business.active.bean.ActivityRangBean;

public class RangeListAdapter extends BaseAdapter<ActivityRangBean.Range, BaseViewHolder> {
    public RangeListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Assigned in the constructor so the row holder can look up colour resources.
     */
    private Context mContext;

    /**
     * Sets the flag only on the bean at index and clears all others, then redraws every row. For
     * example, index 2 in a list of four leaves only the third flag set, and an index outside the
     * list clears every flag.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.range_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ActivityRangBean.Range range = mDatas.get(position);
        ((ItemViewHolder) holder).setData(range);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, range, position);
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

        /**
         * Both branches set a colour, so a reused row view never keeps the highlight of an earlier
         * item.
         */
        public void setData(ActivityRangBean.Range range) {
            tv_title.setText(range.getValue());
            if (range.isSelected()) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            }
        }
    }
}
