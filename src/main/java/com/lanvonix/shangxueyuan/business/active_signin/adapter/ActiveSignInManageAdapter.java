/*
 * Shows sign-in requests for review in a RecyclerView, grouped by segment, in one of two layouts
 * chosen by the hasAudited flag given at construction. onCreateViewHolder inflates either the
 * action layout or the already-audited layout. onBindViewHolder fills the row through
 * ViewHolder.setData and then attaches tap handlers through onItemClick. setData reads
 * neighbouring beans from the shared mDatas list to decide where segment headers and separator
 * lines appear, so how a row looks depends on list order. Taps go to a single OnItemClickListener,
 * and remove drops a row from mDatas and notifies the view.
 */
package com.lanvonix.shangxueyuan.business.active_signin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInManageBean;

import java.util.Date;

public class ActiveSignInManageAdapter extends BaseAdapter<ActiveSignInManageBean, ActiveSignInManageAdapter.ViewHolder> {
    protected OnItemClickListener mOnItemClickListener;
    /**
     * Read on every create and bind. When true it picks the audited layout, skips wiring the
     * reject and pass buttons, and enables the status label; when false it does the opposite.
     */
    public boolean hasAudited;

    public ActiveSignInManageAdapter(Context mContext, boolean hasAudited) {
        super(mContext);
        this.hasAudited = hasAudited;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The item view type is ignored: the layout depends only on hasAudited, so every row in
        // one adapter uses the same layout.
        if (hasAudited) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_active_sign_in_manage_operated, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_active_sign_in_manage, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
        onItemClick(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Handlers are attached on every bind and capture this row's bean; the position passed on is
     * the bean's index at tap time, so it stays right after rows above are removed. A listener set
     * after binding takes effect only when rows are bound again.
     */
    protected void onItemClick(ViewHolder holder, ActiveSignInManageBean t, int position) {
        if (mOnItemClickListener != null) {
            // The reject and pass buttons are wired only in the unaudited layout; in both modes a
            // tap on the whole row also goes to the listener.
            if (!hasAudited) {
                holder.tv_reject.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder, view, t, mDatas.indexOf(t)));
                holder.tv_via.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder, view, t, mDatas.indexOf(t)));

            }
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder, view, t, mDatas.indexOf(t)));
        }
    }

    public void setOnItemClickListener(ActiveSignInManageAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(ActiveSignInManageAdapter.ViewHolder holder, View view, ActiveSignInManageBean t, int position);
    }

    /**
     * position must be a valid index into mDatas, or List.remove throws IndexOutOfBoundsException;
     * notifyItemRemoved lets RecyclerView animate just that row out instead of redrawing the whole
     * list.
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv_creatorDescription;
        LinearLayout creator_layout;
        ImageView iv_creatorAvatar;
        UserInfoCardView_new user_info_card;
        TextView tv_applyReason;
        TextView tv_applyTime;
        TextView tv_reject;
        TextView tv_via;
        TextView tv_reject_via;
        ImageView iv_reject_via;
        View bottom_line;
        View top_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_creatorDescription = itemView.findViewById(R.id.tv_creatorDescription);
            creator_layout = itemView.findViewById(R.id.creator_layout);
            iv_creatorAvatar = itemView.findViewById(R.id.iv_creatorAvatar);
            user_info_card = itemView.findViewById(R.id.user_info_card);
            tv_applyReason = itemView.findViewById(R.id.tv_applyReason);
            tv_applyTime = itemView.findViewById(R.id.tv_applyTime);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_via = itemView.findViewById(R.id.tv_via);
            tv_reject_via = itemView.findViewById(R.id.tv_reject_via);
            iv_reject_via = itemView.findViewById(R.id.iv_reject_via);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            top_line = itemView.findViewById(R.id.top_line);
        }

        void setData(ActiveSignInManageBean data, int position) {
            boolean isLastSegId;
            boolean isFirstSegId;
            GlideApp.with(iv_creatorAvatar.getContext())
                    .load(data.getCreatorAvatar())
                    .placeholder(R.mipmap.icon_default_head)
                    .circleCrop()
                    .into(iv_creatorAvatar);
            UserInfoCardUtil_new.setUserInfoCard(user_info_card, data, true);
            tv_applyReason.setText(TextUtils.isEmpty(data.getApplyReason()) ? "" : data.getApplyReason());
            // gmtCreate is treated as epoch milliseconds.
            tv_applyTime.setText(YXDateFormatUtil.getTimeFormatText(new Date(data.getGmtCreate())));

            // A row starts a new segment when its segmentId differs from the previous row's, so
            // segmentId must be non-null here or equals throws. Row 0 has no previous row and is
            // handled by the position check below.
            if (position > 0) {
                isFirstSegId = !data.getSegmentId().equals(mDatas.get(position - 1).getSegmentId());
            } else {
                isFirstSegId = false;
            }
            // The header shows when the title is non-empty and the row is either first overall or
            // first of its segment. Example with segment ids A, A, B: row 0 shows it, row 1 hides
            // it, row 2 shows it.
            if (TextUtils.isEmpty(data.getSegmentTitle()) || (!isFirstSegId && position != 0)) {
                creator_layout.setVisibility(View.GONE);
            } else {
                creator_layout.setVisibility(View.VISIBLE);
                tv_creatorDescription.setText(data.getSegmentTitle());
            }
            // This overwrites the text set above, so the row ends up showing the absolute date and
            // time in this pattern.
            tv_applyTime.setText(YXDateFormatUtil.timeStampToDate(data.getGmtCreate(), "yyyy年MM月dd日 HH:mm"));

            if (position < mDatas.size() - 1) {
                isLastSegId = data.getSegmentId().equals(mDatas.get(position + 1).getSegmentId());
            } else {
                isLastSegId = false;
            }
            // The bottom separator marks the end of a segment: it shows when a next row exists and
            // has a different segmentId. With A, A, B: row 0 hides it (the next row is A), row 1
            // shows it (the next row is B), and row 2 hides it as the last row.
            if (position != getData().size() - 1 && !isLastSegId) {
                bottom_line.setVisibility(View.VISIBLE);
            } else {
                bottom_line.setVisibility(View.GONE);
            }
            // Only the first row in the list draws the top line.
            if (position == 0) {
                top_line.setVisibility(View.VISIBLE);
            } else {
                top_line.setVisibility(View.GONE);
            }
            // The status label is set only in audited mode. Each of the two known status strings
            // sets the label text, its colour and its icon; any other value leaves them unchanged.
            if (!TextUtils.isEmpty(data.getAuditStatus()) && hasAudited) {

                switch (data.getAuditStatus()) {
                    case "reject":
                        tv_reject_via.setText("已驳回");
                        tv_reject_via.setTextColor(tv_reject_via.getContext()
                                .getResources().getColor(R.color.c5293F5));
                        iv_reject_via.setImageResource(R.mipmap.icon_act_sing_in_reject);
                        break;
                    case "pass":
                        tv_reject_via.setText("已通过");
                        tv_reject_via.setTextColor(tv_reject_via.getContext()
                                .getResources().getColor(R.color.c999FA7));
                        iv_reject_via.setImageResource(R.mipmap.icon_act_sing_in_via);
                        break;
                }
            }

        }
    }
}
