/*
 * Shows topics as rows with a cover image, a #title#, a description and read, post and participant
 * counts. Each bind loads the cover, fills the texts, and routes a tap on the row to the adapter's
 * item click listener along with the row's bean and position.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;

/**
 * Description : 圈子的话题列表
 */
public class CircleTopicAdapter extends BaseAdapter<CircleTopicBean.DataBean.RowsBean, CircleTopicAdapter.ViewHolder> {
    public CircleTopicAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_circle_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CircleTopicBean.DataBean.RowsBean bean = mDatas.get(position);

        // The cover is the material's snapshot image, with the default image when it fails to
        // load. With no bean or no material, the default image is loaded directly. Both cases are
        // center-cropped and given corners of 4dp, converted to pixels for the current screen.
        if (bean != null && bean.getMaterialVO() != null) {
            GlideApp.with(holder.iv_previewUrl).load(bean.getMaterialVO().getSnapshotCover())
                    .error(R.mipmap.icon_default_xiaoben)
                    .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(holder.iv_previewUrl.getContext(), 4))).into(holder.iv_previewUrl);
        } else {
            GlideApp.with(holder.iv_previewUrl).load(R.mipmap.icon_default_xiaoben)
                    .error(R.mipmap.icon_default_xiaoben)
                    .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(holder.iv_previewUrl.getContext(), 4))).into(holder.iv_previewUrl);
        }
        if (bean != null) {
            // For example, readNum 120, momentNum 5 and userNum 8 give "120阅读    5条动态    8人参与",
            // and the title abc is shown as "#abc#".
            holder.tv_momentNum.setText(bean.getReadNum() + "阅读" + "    " + bean.getMomentNum() + "条动态" + "    " + bean.getUserNum() + "人参与");
            holder.tv_title.setText("#" + bean.getTitle() + "#");
            holder.tv_description.setText(bean.getDescription());
        }

        // The listener looks the bean up again by the position captured at bind time. Nothing
        // happens when no listener is set.
        holder.itemView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
            }
        });
    }


    /**
     * ButterKnife.bind fills the annotated fields through the generated binding. The view field
     * keeps the row's root.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_momentNum)
        TextView tv_momentNum;
        @BindView(R.id.iv_previewUrl)
        ImageView iv_previewUrl;
        @BindView(R.id.tv_description)
        TextView tv_description;

        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
