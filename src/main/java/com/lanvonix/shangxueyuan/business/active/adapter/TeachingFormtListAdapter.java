/*
 * Shows plain strings as teaching form rows and highlights one of them by position rather than by
 * a flag on the data. The highlighted position lives in mSelectIndex. Binding compares each row's
 * position against it, and a tap updates it before the item listener is called.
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

public class TeachingFormtListAdapter extends BaseAdapter<String, BaseViewHolder> {
    public TeachingFormtListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private Context mContext;

    /**
     * Position of the highlighted row. Starting at 0 means the first row is highlighted before any
     * tap.
     */
    private int mSelectIndex = 0;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teaching_form_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String form = mDatas.get(position);
        ((ItemViewHolder) holder).setData(form, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is recorded here and no redraw is requested, so rows show the new
                // colour when they are next bound.
                mSelectIndex = position;
                if (mOnItemClickListener != null) {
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

        public void setData(String form, int position) {
            tv_title.setText(form);
            // For example, with mSelectIndex 2 the row at position 2 gets the highlight colour and
            // every other row gets the normal one.
            if (position == mSelectIndex) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            }
        }
    }
}
