/*
 * Lists search results for people who can be given a role in an activity, each row with a user
 * card and one action button. setType picks the role wording: 1 gives host ("主持人") and 0 gives
 * administrator ("管理员"). If a bean is not yet a member, the button is enabled and offers to assign
 * the role. Otherwise it is greyed, disabled and says the role is already held. Taps on the button
 * go to the shared item click listener with the bean and position.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;

public class ActMemberUserAdapter extends BaseAdapter<ActTeacherSearchInfoBean, ActMemberUserAdapter.ViewHolder> {
    /**
     * Read on every bind and defaults to 0, so the administrator wording is used unless setType is
     * called before rows are bound.
     */
    private int type;

    public ActMemberUserAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(mDatas.get(position));
        if (mOnItemClickListener != null) {
            // Only the button is clickable, not the whole row; a disabled button for an existing
            // member produces no click.
            holder.tv_command_btn.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
                }
            });
        }
    }


    class ViewHolder extends BaseViewHolder {
        UserInfoCardView_new user_info_card;
        TextView tv_command_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            user_info_card = (UserInfoCardView_new) itemView.findViewById(R.id.user_info_card);
            tv_command_btn = (TextView) itemView.findViewById(R.id.tv_command_btn);
        }

        public void setData(ActTeacherSearchInfoBean bean) {
            UserInfoCardUtil_new.setUserInfoCard(user_info_card, bean, false);
            if (!bean.isMember()) {
                tv_command_btn.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
                tv_command_btn.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
                // A type other than 0 or 1 leaves the text as it was, so a recycled holder keeps
                // its previous label while its style and enabled state still update.
                if (type == 1) {
                    tv_command_btn.setText("设为主持人");
                } else if (type == 0) {
                    tv_command_btn.setText("设为管理员");
                }
                tv_command_btn.setEnabled(true);
            } else {
                tv_command_btn.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ffe1e0e5);
                tv_command_btn.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                if (type == 1) {
                    tv_command_btn.setText("已是主持人");
                } else if (type == 0) {
                    tv_command_btn.setText("已是管理员");
                }

                tv_command_btn.setEnabled(false);
            }


        }
    }
}
