/*
 * Shows a single-choice list of subjects, with the selection kept as a flag on each SubjectBean in
 * the base adapter's data. setSelect rewrites all flags and redraws the list. setData shows the
 * selected subject in the highlight text color and all others in the normal color. A click only
 * forwards the subject and its position to the inherited listener, so the caller must call
 * setSelect to move the highlight.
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
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListBean;

public class SubjectListAdapter extends BaseAdapter<SubjectListBean.SubjectBean, BaseViewHolder> {
    /**
     * Context passed to the constructor, used for color lookups when binding rows.
     */
    private Context mContext;
    public SubjectListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Sets the flag on index pos and clears it on every other item. For example, with four
     * subjects, setSelect(2) leaves only the third one selected, and a pos out of range selects
     * none.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SubjectListBean.SubjectBean stage = mDatas.get(position);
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
        TextView tv_subject;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);
        }

        /**
         * Unlike the stage list, selection changes only the text color and leaves the background
         * alone; both branches set the color so recycled rows are reset.
         */
        public void setData(SubjectListBean.SubjectBean bean){
            tv_subject.setText(bean.getName());
            if(bean.isSelected()){
                tv_subject.setTextColor(mContext.getResources().getColor(R.color.color_5293f5));
            }else{
                tv_subject.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            }
        }
    }
}
