/*
 * Shows a list of strings with one entry coloured as selected. A tap stores the tapped index and
 * passes the string and index to the item listener. The colour is chosen during binding by
 * comparing each row's position with the stored index. mSelectIndex starts at 0, so the first row
 * is highlighted until something else is tapped.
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

public class FlagListAdapter extends BaseAdapter<String, BaseViewHolder> {

    private int mSelectIndex;
    private Context mContext;

    public FlagListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String data = mDatas.get(position);
        ((ItemViewHolder) holder).setData(data, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No notify call follows, so rows already on screen change colour only once they
                // are bound again.
                mSelectIndex = position;
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, mDatas.get(position), position);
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

        public void setData(String data, int position) {
            tv_title.setText(data);

            // The selected row uses the blue colour resource, and every other row uses the dark
            // one.
            if (position == mSelectIndex) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            }
        }

    }
}
