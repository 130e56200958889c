/*
 * Shows a single-choice list of stages whose selection is stored as a flag on each StageBean in
 * the base adapter's data. setSelect rewrites every flag and redraws all rows. The holder's
 * setData reads the flag to choose highlighted or normal text color and background. A row click
 * only reports the stage to the listener; moving the highlight requires a call to setSelect.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.beans.StageListBean;

public class StageListAdapter extends BaseAdapter<StageListBean.StageBean, BaseViewHolder> {
    /**
     * Context from the constructor, used by the view holder to look up text colors.
     */
    private Context mContext;
    public StageListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Marks only index pos as selected and clears all the others. For example, with three stages,
     * setSelect(1) gives false, true, false. A pos outside the range, such as -1, clears every
     * flag. The full notify is needed because the old and new selected rows both change.
     */
    public void setSelect(int pos){
        for (int i = 0; i < getData().size(); i++) {
            if (pos == i){
                mDatas.get(i).setSelected(true);
            }else {
                mDatas.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stage_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StageListBean.StageBean stage = mDatas.get(position);
        ((ItemViewHolder)holder).setData(stage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((ItemViewHolder)holder).itemView, stage, position);
                }
            }
        });
    }

    class ItemViewHolder extends BaseViewHolder{
        TextView tv_stage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_stage = itemView.findViewById(R.id.tv_stage);
        }
        /**
         * Sets both the color and the background on each branch, so a recycled row never keeps the
         * highlight from another stage.
         */
        public void setData(StageListBean.StageBean bean){
            tv_stage.setText(bean.getValue());
            if(bean.isSelected()){
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                tv_stage.setBackgroundResource(R.drawable.stage_list_item_press);
            }else{
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                tv_stage.setBackgroundResource(R.drawable.stage_list_item_nomal);
            }
        }
    }
}
