/*
 * Shows topic cards from an internal list that updateData replaces wholesale. Each bind loads the
 * topic's snapshot cover with center crop and 4 dp rounded corners, or the default image when the
 * row has no material. It then writes the post count and a #-wrapped title and shows fl_Right only
 * on the last row. Tapping a card records a click event and opens the topic detail screen with
 * that row's brand and title.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertRecommendTopicAdapter extends RecyclerView.Adapter<ExpertRecommendTopicAdapter.ViewHolder> {
    /**
     * Initialised here and only cleared and refilled, so it is never null. Rows are copied in, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<CircleTopicBean.DataBean.RowsBean> hotResources = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_circle_topic_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (hotResources != null && hotResources.get(position).getMaterialVO() != null) {
            GlideApp.with(holder.iv_previewUrl)
                    .load(hotResources.get(position).getMaterialVO().getSnapshotCover())
                    .error(R.mipmap.icon_default_xiaoben)//加载失败的图片
                    .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(holder.iv_previewUrl.getContext(), 4)))
                    .into(holder.iv_previewUrl);
        } else {
            // The default image goes through the same transforms, and loading it replaces any
            // cover left in a recycled holder.
            GlideApp.with(holder.iv_previewUrl)
                    .load(R.mipmap.icon_default_xiaoben)
                    .error(R.mipmap.icon_default_xiaoben)//加载失败的图片
                    .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(holder.iv_previewUrl.getContext(), 4)))
                    .into(holder.iv_previewUrl);
        }
        // A momentNum of 12 shows as "12条动态" (12 posts), and a title "Reading" shows as
        // "#Reading#".
        holder.tv_momentNum.setText(hotResources.get(position).getMomentNum() + "条动态");
        holder.tv_title.setText("#" + hotResources.get(position).getTitle() + "#");
        //如果是最后一个的话
        if (position == hotResources.size() - 1){
            holder.fl_Right.setVisibility(View.VISIBLE);
        }else {
            holder.fl_Right.setVisibility(View.GONE);
        }
        // The click records the event before navigating. The view's context is cast to Activity,
        // and the bind-time position picks the row.
        holder.view.setOnClickListener(view -> {
            AppUtils.getButtonClick("ysq_hottopic","t_app/pages/indexysq");
            CircleTopicDetailActivity.invoke((Activity) view.getContext(), hotResources.get(position).getBrand(),hotResources.get(position).getTitle());
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_previewUrl)
        ImageView iv_previewUrl;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_momentNum)
        TextView tv_momentNum;
        @BindView(R.id.fl_Right)
        FrameLayout fl_Right;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public int getItemCount() {
        return hotResources != null ? hotResources.size() : 0;
    }

    /**
     * list must not be null because addAll throws on null. notifyDataSetChanged rebinds every row,
     * which also moves fl_Right to the new last row.
     */
    public void updateData(List<CircleTopicBean.DataBean.RowsBean> list) {
        hotResources.clear();
        hotResources.addAll(list);
        notifyDataSetChanged();
    }

}
