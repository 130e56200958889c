/*
 * Lists members of an activity, each with a user card and a remove button whose visibility depends
 * on the viewer's role. The host supplies the activity data through setActDetailBean, either alone
 * or with a flag for the member list. That data is read at bind time to decide each button. The
 * whole row and the button both go to the same item click callback; the view passed in tells which
 * one was tapped.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView_new;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil_new;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;

public class ActManagerItemAdapter extends BaseAdapter<ActMemberSearchBean.DataBean.MemberListBean, ActManagerItemAdapter.ViewHolder> {
    private ActDetailBean.DataBean dataBean;

    public ActManagerItemAdapter(Context context) {
        super(context);
    }

    public void setActDetailBean(ActDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Defaults to false; the one-argument setActDetailBean leaves it unchanged, so rows use the
     * non-member rule until the two-argument overload sets it.
     */
    private boolean isActMember;

    public void setActDetailBean(ActDetailBean.DataBean dataBean, boolean isActMember) {
        this.dataBean = dataBean;
        this.isActMember = isActMember;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.act_manager_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(mDatas.get(position));

        // Listeners are attached only if a listener is already registered when the row binds. A
        // listener set later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mDatas.get(position), position);
                }
            });
            holder.tv_command_btn.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            });
        }

    }

    class ViewHolder extends BaseViewHolder {
        TextView tv_command_btn;
        UserInfoCardView_new user_info_card;

        public ViewHolder(View itemView) {
            super(itemView);
            user_info_card = (UserInfoCardView_new) itemView.findViewById(R.id.user_info_card);
            tv_command_btn = itemView.findViewById(R.id.tv_command_btn);
        }

        public void setData(ActMemberSearchBean.DataBean.MemberListBean bean) {
            UserInfoCardUtil_new.setUserInfoCard(user_info_card, bean, false);
            tv_command_btn.setText("移除");
            // In the member list the button shows for the activity's owner (isSelf), or for a
            // manager on rows whose memberType is "member". With no activity data it stays hidden.
            if (isActMember) {
                Log.e("====111111", JSON.toJSONString(dataBean) + (dataBean != null && dataBean.isManager()) + bean.memberType + "=");
                if (dataBean != null && (dataBean.isSelf() || (dataBean.isManager() && "member".equals(bean.memberType)))) {
                    tv_command_btn.setVisibility(View.VISIBLE);
                } else {
                    tv_command_btn.setVisibility(View.GONE);
                }
            } else {
                // Outside the member list the button is hidden for managers and shown for everyone
                // else, including when no activity data has been set.
                if (dataBean != null && dataBean.isManager()) {
                    tv_command_btn.setVisibility(View.GONE);
                } else {
                    tv_command_btn.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
