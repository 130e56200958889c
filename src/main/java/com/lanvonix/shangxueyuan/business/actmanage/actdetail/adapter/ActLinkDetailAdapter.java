/*
 * Lists an activity's steps (links) in order, each row with a number, title, type, status tag and
 * icon. The host first calls setDataSelf to pass the viewer's ownership flag and the parent
 * activity data that every bind reads. It then registers click and delete listeners. The status
 * tag text and colour come from each step's status, unless the parent activity itself is
 * "pending". The delete icon depends on self and on the host ActDetailActivity. Only the last row
 * shows the trailing line view.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActLinkBean;

public class ActLinkDetailAdapter extends RecyclerArrayAdapter<ActLinkBean.DataBean> {
    Context context;
    /**
     * True when the viewer may delete steps; together with the host's isVisibility() it decides
     * whether iv_delete appears.
     */
    public boolean self;

    ActDetailBean.DataBean mActDataBean;


    /**
     * Must be called before rows bind, because setData reads mActDataBean.getStatus() for every
     * non-null row and would throw NullPointerException on null.
     */
    public void setDataSelf(boolean self, ActDetailBean.DataBean mActDataBean) {
        this.self = self;
        this.mActDataBean = mActDataBean;
    }

    public ActLinkDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            default:
                return new ActLinkHolder(parent);

        }
    }

    /**
     * Every position reports type 0, so OnCreateViewHolder always falls to its default branch and
     * every row is an ActLinkHolder.
     */
    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ActLinkHolder extends BaseViewHolder<ActLinkBean.DataBean> {
        ImageView iv_delete;
        ImageView iv_segmentIcon;
        TextView tv_orderIndex; // 序号
        TextView tv_segmentTypeName;
        TextView tv_segmentType;
        TextView tv_statusName; //节状态
        FrameLayout fl_lines;

        public ActLinkHolder(ViewGroup parent) {
            super(parent, R.layout.item_act_link_list);
            iv_delete = $(R.id.iv_delete);
            iv_segmentIcon = $(R.id.iv_segmentIcon);
            tv_orderIndex = $(R.id.tv_orderIndex);
            tv_segmentTypeName = $(R.id.tv_segmentTypeName);
            tv_segmentType = $(R.id.tv_segmentType);
            tv_statusName = $(R.id.tv_statusName);
            fl_lines = $(R.id.fl_lines);
        }

        @Override
        public void setData(final ActLinkBean.DataBean bean) {
            super.setData(bean);
            // The number shown is the 1-based adapter position, e.g. position 0 shows "1", so
            // numbering follows list order and not any index field on the bean.
            tv_orderIndex.setText(String.valueOf(getAdapterPosition() + 1));
            if (bean != null) {
                tv_segmentTypeName.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
                tv_segmentType.setText(TextUtils.isEmpty(bean.segmentTypeName) ? "" : bean.segmentTypeName);
                // When the parent activity is "pending", each step's status text is blanked; its
                // colour is left as it was.
                if ("pending".equals(mActDataBean.getStatus())) {
                    tv_statusName.setText("");
                } else {
                    // A non-empty statusName is wrapped in brackets, e.g. "[x]"; an empty one
                    // clears the text.
                    tv_statusName.setText(TextUtils.isEmpty(bean.statusName) ? "" : String.format ("[%s]",bean.statusName));
                    if (bean.status != null) {
                        // Maps status to colour: "processing" uses cF5A623, "completed" and
                        // "can-apply" use c5293F5, and the other listed statuses use c999FA7. An
                        // unlisted status leaves the colour from the view's earlier binding.
                        switch (bean.status) {
                            case "wait-start":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c999FA7));
                                break;
                            case "processing":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.cF5A623));
                                break;
                            case "end":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c999FA7));
                                break;
                            case "pending":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c999FA7));
                                break;
                            case "completed":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c5293F5));
                                break;
                            case "has-signed":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c999FA7));
                                break;
                            case "can-apply":
                                tv_statusName.setTextColor(context.getResources().getColor(R.color.c5293F5));
                                break;
                        }
                    }
                }
            }
            if (bean != null && bean.segmentTypeIcon != null) {
                Glide.with(getContext()).load(bean.segmentTypeIcon).into(iv_segmentIcon);
            }
            // A first pass shows the delete icon for an owner when the row has a status and the
            // activity is not "end".
            if (self && bean != null && bean.status != null && !"end".equals(mActDataBean.getStatus())) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }

            // The block after this one sets iv_delete again, so the final visibility is decided
            // here. The icon shows only when self is true and the host, cast to ActDetailActivity,
            // reports isVisibility(). A different host context throws ClassCastException.
            if (!self || !((ActDetailActivity) getContext()).isVisibility()) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
            // The line view shows only on the last row; e.g. with 5 items it appears at position
            // 4.
            if (getCount() - 1 == getAdapterPosition()) {
                fl_lines.setVisibility(View.VISIBLE);
            } else {
                fl_lines.setVisibility(View.GONE);
            }
            // Both listeners are optional, and a tap is ignored while none is set. The position
            // passed is read at click time through getAdapterPosition.
            itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.itemView(getAdapterPosition(), bean);
                }
            });
            iv_delete.setOnClickListener(view -> {
                if (deleteListener != null) {
                    deleteListener.delete(getAdapterPosition(), bean);
                }
            });

        }
    }

    private OnClickItemListener itemListener;

    public interface OnClickItemListener {
        void itemView(int position, ActLinkBean.DataBean dataBean);
    }

    public void setItemListener(OnClickItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Set through setDeleteListener; it receives the position and bean of the row whose delete
     * icon was tapped.
     */
    private OnClickDeleteListener deleteListener;

    public interface OnClickDeleteListener {
        void delete(int position, ActLinkBean.DataBean dataBean);
    }

    public void setDeleteListener(OnClickDeleteListener listener) {
        this.deleteListener = listener;
    }


}
