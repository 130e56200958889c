/*
 * Lists topic search results, each shown as #title# with its post count, and lets only the first
 * row show a header. The setVisibility flag decides whether that header appears. Taps are passed
 * to the adapter's item click listener with the row's bean and position.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;

public class CircleTopicSearchAdapter extends BaseAdapter<CircleTopicBean.DataBean.RowsBean, CircleTopicSearchAdapter.ViewHolder> {

    public CircleTopicSearchAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Only whether this string is empty matters. Null or "" shows the header on the first row, and
     * any other value hides it. Setting it does not redraw the list, so it takes effect at the
     * next bind.
     */
    private String visibility;

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CircleTopicBean.DataBean.RowsBean bean = mDatas.get(position);

        // Every row sets the header's visibility explicitly, because a recycled holder may still
        // show the header from an earlier first row.
        if (position == 0) {
            //首项在未设置visibility时显示头部
            if (TextUtils.isEmpty(visibility)) {
                holder.tv_head.setVisibility(View.VISIBLE);
            } else {
                holder.tv_head.setVisibility(View.GONE);
            }
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }

        // For example, momentNum 7 gives "7条动态", and the title abc is shown as "#abc#".
        holder.tv_momentNum.setText(bean.getMomentNum() + "条动态");

        holder.tv_title.setText("#" + bean.getTitle() + "#");

        holder.itemView.setOnClickListener(v -> {
            // Nothing happens when no item click listener is set.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
            }
        });

    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_momentNum)
        TextView tv_momentNum;
        @BindView(R.id.tv_head)
        TextView tv_head;

        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
