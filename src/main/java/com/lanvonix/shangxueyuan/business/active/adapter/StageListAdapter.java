/*
 * Shows the stage list as rows whose text colour and background follow a selected flag stored on
 * each bean. Selection can be set in two ways: setLastSelectIndex records the index in a field and
 * rewrites the flags, while setSelect rewrites the flags only, so the field and the flags can
 * disagree. getSelectIndex reads the flags back, and taps go to the base adapter's item listener
 * with the bean and position.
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
import com.lanvonix.shangxueyuan.business.active.bean.AllStageSubjectBean;

public class StageListAdapter extends BaseAdapter<AllStageSubjectBean.StageInfoBean, BaseViewHolder> {

    private Context mContext;

    public StageListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Holds the last index given to setLastSelectIndex. It starts at 0 and is not changed by
     * setSelect or by taps.
     */
    private int lastSelectIndex = 0;

    public void setLastSelectIndex(int lastSelectIndex) {
        this.lastSelectIndex = lastSelectIndex;
        for (int i = 0; i < mDatas.size(); i++) {
            if(i == this.lastSelectIndex){
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getLastSelectIndex() {
        return lastSelectIndex;
    }

    /**
     * Returns the first position whose flag is set, or 0 when none is. An empty list or no
     * selection therefore reads the same as choosing the first row.
     */
    public int getSelectIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (mDatas.get(i).isSelected()){
                return i;
            }
        }
        return 0;
    }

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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stage_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AllStageSubjectBean.StageInfoBean stageBean = mDatas.get(position);
        ((ItemViewHolder) holder).setData(stageBean);
        // The bean and position are captured at bind time, and each bind installs a fresh listener
        // on the reused row view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, stageBean, position);
                }
            }
        });
    }

    class ItemViewHolder extends BaseViewHolder {

        TextView tv_stage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_stage = itemView.findViewById(R.id.tv_stage);
        }

        public void setData(AllStageSubjectBean.StageInfoBean bean) {
            tv_stage.setText(bean.getStageName());
            // A selected row gets the highlight colour and the pressed background, and any other
            // row gets the normal pair. Both are set every time because row views are reused.
            if (bean.isSelected()) {
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
                tv_stage.setBackgroundResource(R.drawable.stage_list_item_press);
            } else {
                tv_stage.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                tv_stage.setBackgroundResource(R.drawable.stage_list_item_nomal);
            }
        }
    }
}
