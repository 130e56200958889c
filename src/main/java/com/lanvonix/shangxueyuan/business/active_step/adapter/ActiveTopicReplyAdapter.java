/*
 * Binds each reply into an item showing the author card, text, an image grid, the first attachment
 * and like and comment counts. onBindViewHolder runs the section setters in a fixed order inside
 * one try block; each setter is protected, so a subclass can replace one section. Shared across
 * items are mCollapsedStatus, which keeps text state by position, medias, which is rebuilt on each
 * image click, and isTask, which decides whether the own-reply label shows. Tapping an image opens
 * a PictureSelector preview, which casts mContext to Activity.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveTopicReplyAdapter extends BaseAdapter<ActiveTopicReplyBean, ActiveTopicReplyAdapter.ViewHolder> {

    /**
     * Per-position collapsed flags handed to the expandable text view; the keys are adapter
     * positions, so inserting or removing replies shifts which reply a stored state applies to.
     */
    protected SparseBooleanArray mCollapsedStatus;
    /**
     * A preview list shared by all image grids and cleared at the start of each image click.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Read at bind time to decide whether tv_self shows on the viewer's own replies, so a change
     * affects only items bound afterwards.
     */
    boolean isTask = false;

    public void setTask(boolean task) {
        isTask = task;
    }

    public ActiveTopicReplyAdapter(Activity activity) {
        super(activity);
        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.active_item_topic_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An exception in one step, for example in setImages, skips the later steps, leaving
        // attachments, counts and click listeners with the recycled holder's previous values.
        try {
            ActiveTopicReplyBean bean = mDatas.get(position);
            setUserInfoCard(holder, bean);
            setContent(holder, bean, position);
            setImages(holder, bean);
            setAttachments(holder, bean);
            setBottomCommand(holder, bean);
            onItemClick(holder, bean, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setUserInfoCard(ViewHolder holder, ActiveTopicReplyBean bean) {
        // The avatar is circle-cropped by Glide, and the user card is filled with the flag true.
        Glide.with(mContext).load(bean.getCreatorAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv_avatar);
        UserInfoCardUtil.setUserInfoCard(holder.user_info_card, bean, true);
    }

    protected void setContent(ViewHolder holder, ActiveTopicReplyBean bean, int position) {
        if (bean != null) {
            // The lecturer label shows only when BrandUtils reports MANAGER_COMPONENT in
            // ACTIVITY_MODULE and the reply is from a lecturer; otherwise it is hidden, so a
            // recycled holder does not keep it.
            if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")) {
                holder.tv_label.setVisibility(bean.isLecturer() ? View.VISIBLE : View.GONE);
            } else {
                holder.tv_label.setVisibility(View.GONE);
            }
            holder.custom_expandable_view.setIsImg(bean.isDigest());
        }

        // The text is hidden only when there is no content and the reply is not a digest; a digest
        // with empty content still shows, with an empty string as its text.
        if (TextUtils.isEmpty(bean.getContent()) && !bean.isDigest()) {
            holder.custom_expandable_view.setVisibility(View.GONE);
        } else {
            holder.custom_expandable_view.setVisibility(View.VISIBLE);
            holder.custom_expandable_view.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent() + "", mCollapsedStatus, position);
            holder.custom_expandable_view.setIsExpandable(false);
        }
    }

    protected void setImages(ViewHolder holder, ActiveTopicReplyBean bean) {
        // The images are copied into a new list, so the empty cell inserted below leaves the
        // bean's own list unchanged.
        List<ActiveMaterialBean> listSrc = new ArrayList<>();
        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            listSrc.addAll(bean.getImageList());
            holder.mRecyclerViewImg.setVisibility(View.VISIBLE);
            int spanCount;
            // One image uses a one-column grid, where the inner adapter gives it a fixed 218dp
            // width; any other count uses three columns.
            if (listSrc.size() == 1) {
                spanCount = 1;
                FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
                holder.mRecyclerViewImg.setLayoutManager(manager);
            } else {
                // four images: an empty cell at index 2 lays them out as 2x2 in a 3-column grid
                if (listSrc.size() == 4) {
                    // Example: images a, b, c, d become a, b, null, c, d, so row one holds a and b
                    // beside a hidden cell, and row two holds c and d.
                    listSrc.add(2, null);
                }
                spanCount = 3;
                FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
                holder.mRecyclerViewImg.setLayoutManager(manager);
            }

            // A new inner adapter and layout manager are built on every bind; setData runs before
            // setAdapter because the inner adapter reads its item count when attached and when
            // creating cells.
            ActiveImageListAdapter adapter = new ActiveImageListAdapter(mContext);
            adapter.setData(listSrc);
            holder.mRecyclerViewImg.setAdapter(adapter);
            adapter.setOnItemClickListener((v, activeMaterialBean, pos) -> {
                // medias is cleared first, so each preview holds only this grid's images.
                medias.clear();
                List<View> views = new ArrayList<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ActiveMaterialBean material = adapter.getData().get(i);
                    // pos counts the empty cell, but medias and views skip it. Example: clicking d
                    // at position 4 gives 3, its index in a, b, c, d, while clicking b at 1 stays
                    // 1. Only the four-image case has a null, and it sits at index 2.
                    if (material == null) {
                        // skip the empty cell and shift the clicked index behind it
                        if (pos > 2) {
                            pos -= 1;
                        }
                        continue;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(material.getMaterialUrl());
                    media.setTag(material.getMaterialUrl());
                    medias.add(media);
                    // Each image's child view is collected alongside its media, so views and
                    // medias have the same length and order.
                    views.add(holder.mRecyclerViewImg.getChildAt(i));
                }

                // The cast works only when mContext is an Activity; the preview opens at pos
                // within medias.
                PictureSelector.create((Activity) mContext)
                        .themeStyle(R.style.picture_QQ_style)// xml设置主题
                        .compress(true)//是否压缩 true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .openExternalPreview(pos, views, medias);
            });
        } else {
            // With no images the grid is hidden, so a recycled holder does not show another
            // reply's images.
            holder.mRecyclerViewImg.setVisibility(View.GONE);
        }
    }

    protected void setAttachments(ViewHolder holder, ActiveTopicReplyBean bean) {
        List<ActiveMaterialBean> listAttachments = bean.getFileList();
        // Only the first attachment gets its icon, name and size; a null or empty list hides both
        // the row and the count text.
        if (null == listAttachments || listAttachments.size() <= 0) {
            holder.rl_attachment.setVisibility(View.GONE);
            holder.tv_more.setVisibility(View.GONE);
            return;
        }
        holder.rl_attachment.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(listAttachments.get(0).getMaterialTypeIcon()).into(holder.iv_attachment_icon);
        holder.tv_attachment_name.setText(listAttachments.get(0).getMaterialFullName());
        holder.tv_attachment_size.setText(listAttachments.get(0).getMaterialSizeFormat());
        // Example: three files show the first one plus the text with 2, the number of the others.
        if (listAttachments.size() > 1) {
            holder.tv_more.setVisibility(View.VISIBLE);
            holder.tv_more.setText(String.format("另有%d个文件", listAttachments.size() - 1));
        } else {
            holder.tv_more.setVisibility(View.GONE);
        }
    }

    protected void setBottomCommand(ViewHolder holder, ActiveTopicReplyBean bean) {
        holder.tv_time.setText(YXDateFormatUtil.getActiveTime(bean.getGmtCreate()));
        // tv_self shows only for the viewer's own reply when isTask is set; tv_delete is hidden in
        // both branches.
        if (bean.isSelf()) {
            if (isTask){
                holder.tv_self.setVisibility(View.VISIBLE);
            }else {
                holder.tv_self.setVisibility(View.GONE);
            }
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_self.setVisibility(View.GONE);
        }
        // Both counts pass through getMaxString before display, and the praise view's selected
        // state follows the reply's liked flag.
        holder.tv_praise_count.setText(YXStringUtil.getMaxString(bean.getLikeCount()));
        holder.tv_praise_count.setSelected(bean.isLiked());
        holder.tv_comment_count.setText(YXStringUtil.getMaxString(bean.getReplyCount()));
    }

    protected void onItemClick(ViewHolder holder, ActiveTopicReplyBean bean, int position) {
        // Every listener reports the same bean and bind-time position, so the receiver tells
        // actions apart by the clicked view; with no listener set, nothing is attached here.
        if (mOnItemClickListener != null) {
            holder.iv_avatar.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, bean, position));
            holder.tv_delete.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, bean, position));
            holder.tv_praise_count.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, bean, position));
            holder.tv_comment_count.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, bean, position));
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, bean, position));
            // Touches that reach the image grid's own touch listener are passed to the item view's
            // onTouchEvent, so a press on the grid can act as a press on the item.
            holder.mRecyclerViewImg.setOnTouchListener((view, motionEvent) -> holder.itemView.onTouchEvent(motionEvent));
        }
    }

    static class ViewHolder extends BaseViewHolder {
        ImageView iv_avatar;
        UserInfoCardView user_info_card;
        CustomExpandableTextView custom_expandable_view;
        View rl_attachment;
        ImageView iv_attachment_icon;
        TextView tv_attachment_name;
        TextView tv_attachment_size;
        TextView tv_more;
        RecyclerView mRecyclerViewImg;
        TextView tv_time;
        TextView tv_delete;
        TextView tv_self;
        TextView tv_praise_count;
        TextView tv_comment_count;
        TextView tv_label;
        RecyclerView rv_attachments;
        FrameLayout fl_attachment_container;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            user_info_card = itemView.findViewById(R.id.user_info_card);
            custom_expandable_view = itemView.findViewById(R.id.custom_expandable_view);
            rl_attachment = itemView.findViewById(R.id.rl_attachment);
            iv_attachment_icon = itemView.findViewById(R.id.iv_attachment_icon);
            tv_attachment_name = itemView.findViewById(R.id.tv_attachment_name);
            tv_attachment_size = itemView.findViewById(R.id.tv_attachment_size);
            tv_more = itemView.findViewById(R.id.tv_more);
            mRecyclerViewImg = itemView.findViewById(R.id.recyclerImg);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_self = itemView.findViewById(R.id.tv_self);
            tv_praise_count = itemView.findViewById(R.id.tv_praise_count);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            tv_label = itemView.findViewById(R.id.tv_label);
            // Nested scrolling is turned off on both inner lists so their scrolling does not link
            // with the outer list.
            mRecyclerViewImg.setNestedScrollingEnabled(false);
            rv_attachments = itemView.findViewById(R.id.rv_attachments);
            rv_attachments.setNestedScrollingEnabled(false);
            fl_attachment_container = itemView.findViewById(R.id.fl_attachment_container);
        }
    }
}
