/*
 * Shows pending sign-up applications for an activity, each row with a user card, the apply time,
 * and approve and reject buttons. The adapter declares its own OnItemClickListener, whose callback
 * also receives the ViewHolder so the handler can act on that row. onBindViewHolder fills the row
 * and then wires click handlers through onItemClick, which subclasses can override to change that
 * wiring.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;

import java.util.Date;

public class ActReviewListAdapter extends BaseAdapter<ActMemberSearchBean.DataBean.MemberListBean, ActReviewListAdapter.ViewHolder> {

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the listener used by this adapter's click wiring; it is set through
     * setOnItemClickListener above, which takes this class's own interface.
     */
    protected OnItemClickListener mOnItemClickListener;

    public ActReviewListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_review_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(mDatas.get(position),position);
        // Handlers capture the bean and position at bind time, and each rebind replaces them.
        onItemClick(holder, mDatas.get(position), position);
    }

    /**
     * The two button handlers are attached only if a listener is present at bind time, and they
     * call it without checking again. The row handler is always attached and checks for null on
     * each tap. The receiver tells approve, reject and row taps apart by view id.
     */
    protected void onItemClick(final ViewHolder holder, final ActMemberSearchBean.DataBean.MemberListBean bean, final int position) {
        if (mOnItemClickListener != null) {
            holder.tv_reject.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder, view, bean, position));
            holder.tv_via.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder, view, bean, position));
        }
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, view, bean, position);
            }
        });
    }


    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View view, ActMemberSearchBean.DataBean.MemberListBean bean, int position);
    }


    public class ViewHolder extends BaseViewHolder {
        private UserInfoCardView user_info_card;
        private TextView tv_applyTime;
        private TextView tv_via, tv_reject;

        ViewHolder(View view) {
            super(view);
            user_info_card = (UserInfoCardView) view.findViewById(R.id.user_info_card);
            tv_applyTime = view.findViewById(R.id.tv_applyTime);
            tv_via = view.findViewById(R.id.tv_via);
            tv_reject = view.findViewById(R.id.tv_reject);
        }

        void setData(ActMemberSearchBean.DataBean.MemberListBean itemBean, int position) {
            try {
                // A null bean leaves the row as it was previously drawn.
                if (itemBean == null) return;
                UserInfoCardUtil.setUserInfoCard(user_info_card, itemBean, false);
                // gmtCreate is taken as epoch milliseconds; the formatted time is followed by "报名"
                // (signed up).
                tv_applyTime.setText(YXDateFormatUtil.getTimeFormatText(new Date(itemBean.gmtCreate)) + "报名");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
