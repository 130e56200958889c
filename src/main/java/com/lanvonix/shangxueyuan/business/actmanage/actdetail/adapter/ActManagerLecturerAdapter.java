/*
 * Binds an activity's lecturer entries into rows that each show a user info card plus edit and
 * remove buttons. onCreateViewHolder inflates the row layout, and the holder looks up its three
 * views once. onBindViewHolder fills the card from the bean at that position. When an item click
 * listener is set, it sends taps on the row, the edit button and the remove button to that one
 * listener, which can tell them apart only by the view it receives.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;

public class ActManagerLecturerAdapter extends BaseAdapter<ActMemberLecturerBean, ActManagerLecturerAdapter.ViewHolder> {
    public ActManagerLecturerAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_manager_lecturer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // mDatas, mContext and mOnItemClickListener are inherited from BaseAdapter; the bean is
        // read by position from its list.
        holder.setData(mDatas.get(position));
        // Handlers are attached only if a listener exists at bind time, so rows bound before the
        // listener is set get no click handlers until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The listener is checked again on each tap because the field can change after the
                // row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
                }
            });
            // All three handlers make the same call with the same bean and position, so the
            // receiver must compare view ids, such as view.getId() == R.id.tv_command_remove, to
            // choose the action.
            holder.tv_command_edit.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
                }
            });

            holder.tv_command_remove.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
                }
            });
        }
    }

    class ViewHolder extends BaseViewHolder {
        UserInfoCardView_new user_info_card;
        TextView tv_command_edit;
        TextView tv_command_remove;

        public ViewHolder(View itemView) {
            super(itemView);
            user_info_card = (UserInfoCardView_new) itemView.findViewById(R.id.user_info_card);
            tv_command_edit = (TextView) itemView.findViewById(R.id.tv_command_edit);
            tv_command_remove = (TextView) itemView.findViewById(R.id.tv_command_remove);
        }

        public void setData(ActMemberLecturerBean bean) {
            UserInfoCardUtil_new.setUserInfoCard(user_info_card, bean, false);
        }
    }
}
