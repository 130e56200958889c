/*
 * Shows activity titles as a single-choice list, drawing the selected title in the highlight
 * colour. Selection is set from outside with setSelect, or from a tap. A tap selects the tapped
 * row, clears every other row, redraws the list and then passes the bean to the item-click
 * listener. The selected state lives on the beans themselves, so it survives view recycling.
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

public class ActiveListAdapter extends BaseAdapter<AchievementDialogBean.DataBean.ActivitiesBean, BaseViewHolder> {

    private Context mContext;
    AchievementDialogBean.DataBean.ActivitiesBean mActivitiesBean;

    public ActiveListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public ActiveListAdapter(Context context, AchievementDialogBean.DataBean.ActivitiesBean activitiesBean) {
        super(context);
        mContext = context;
        this.mActivitiesBean = activitiesBean;

    }

    /**
     * Only the item at position ends up selected. For 4 items and position 2, only the third item
     * is selected. A position of -1, or one at or beyond the size, clears every item.
     */
    public void setSelect(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (position == i) {
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        AchievementDialogBean.DataBean.ActivitiesBean activitiesBean = mDatas.get(position);

        ((ItemViewHolder) holder).setData(activitiesBean);

        //选中
        holder.itemView.setOnClickListener(v -> {

            // Rows are matched by object identity against the bean at the position captured at
            // bind time. If the same bean object appears twice, both copies become selected.
            for (AchievementDialogBean.DataBean.ActivitiesBean bean : mDatas) {
                if (bean == mDatas.get(position)) {

                    bean.setSelected(true);
                } else {

                    bean.setSelected(false);
                }
            }
            // The whole list is redrawn so the previously selected row loses its highlight colour.
            notifyDataSetChanged();

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, activitiesBean, position);
            }
        });
    }


    class ItemViewHolder extends BaseViewHolder {

        TextView tv_subject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_subject = itemView.findViewById(R.id.tv_subject);
        }

        public void setData(AchievementDialogBean.DataBean.ActivitiesBean bean) {
            tv_subject.setText(bean.getTitle());

            // The selected row uses color_5293f5 and every other row uses color_111A38. Both
            // branches set a colour, so reused holders never keep a stale one.
            if (bean.isSelected()) {
                tv_subject.setTextColor(ActiveListAdapter.this.mContext.getResources().getColor(R.color.color_5293f5));
            } else {
                tv_subject.setTextColor(ActiveListAdapter.this.mContext.getResources().getColor(R.color.color_111A38));
            }
        }
    }


}
