/*
 * Shows a selectable list of years and highlights the one whose bean is marked selected. setSelect
 * marks one position and redraws every row. Binding then paints the selected row white with blue
 * text and every other row grey with black text. Row taps go to the base class listener with the
 * bean and position.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementDialogBean;
import com.lanvonix.shangxueyuan.util.ResUtils;

public class YearListAdapter extends BaseAdapter<AchievementDialogBean.DataBean, BaseViewHolder> {
    /**
     * The adapter's own copy of the context, used to resolve text colours when binding.
     */
    private Context mContext;

    public YearListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * A position outside the list clears every selection, since no index matches. For example,
     * setSelect(2) on four years leaves only index 2 selected.
     */
    public void setSelect(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (position == i) {
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        // Redraws the whole list, because every row's selected flag may have changed.
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stage_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        AchievementDialogBean.DataBean itemData = mDatas.get(position);

        ((ItemViewHolder) holder).setData(itemData);

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, itemData, position);
            }
        });
    }

    class ItemViewHolder extends BaseViewHolder {

        TextView tv_stage;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_stage = itemView.findViewById(R.id.tv_stage);
        }

        public void setData(AchievementDialogBean.DataBean data) {
            // Year -1000 shows the "全部年份" label instead of a number; any other year prints as
            // digits.
            if (data.getYear() == -1000) {
                tv_stage.setText("全部年份");
            } else {
                tv_stage.setText(String.valueOf(data.getYear()));
            }
            if (data.isSelected(true)) {
                tv_stage.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));//白色
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));//蓝色
            } else {
                tv_stage.setBackgroundColor(ResUtils.getColor(R.color.color_f8f8f8));//灰色
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_111A38));//黑色
            }

        }
    }
}
