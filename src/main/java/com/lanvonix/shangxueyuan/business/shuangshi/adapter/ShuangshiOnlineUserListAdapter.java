/*
 * Shows the online user list of a class. Each row gets an avatar, a name, a role label and an
 * online or offline label. The role comes from the user type string, and the colours of the name,
 * role and status all follow the online state. The two constructors choose between a normal and a
 * fullscreen row layout, and a MarginHDecoration in colour #33000000 is added when the adapter is
 * attached.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.decoration.MarginHDecoration;

public class ShuangshiOnlineUserListAdapter extends YXRecyclerAdapter<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO, ShuangshiOnlineUserListAdapter.ViewHolder> {

    public ShuangshiOnlineUserListAdapter() {
        super(R.layout.item_online_user_list);
    }

    public ShuangshiOnlineUserListAdapter(boolean isFullScreen) {
        super(R.layout.item_online_user_list_fullscreen);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // #33000000 is black with alpha 0x33, which is 51 of 255, about 20 percent opacity.
        recyclerView.addItemDecoration(new MarginHDecoration(Color.parseColor("#33000000")));
    }

    @Override
    protected void convert(ViewHolder helper, CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO item) {
        // An empty icon falls back to the default head image, so a recycled row never keeps the
        // previous user's avatar.
        if (!TextUtils.isEmpty(item.getUserIcon())) {
            helper.avatar.setData(1, item.getUserIcon());
        } else {
            helper.avatar.setImage(R.mipmap.icon_default_head);
        }
        helper.name.setText(item.getUserName());
        String type = item.getUserType();
        // Type 1 shows 学生 and type 3 shows 老师. Null and every other value set 未知 but make the
        // label INVISIBLE rather than GONE, so its space in the row is kept.
        if (null == type) {
            helper.job.setVisibility(View.INVISIBLE);
            helper.job.setText("未知");
        } else if ("1".equals(type)) {
            helper.job.setVisibility(View.VISIBLE);
            helper.job.setText("学生");
        } else if ("3".equals(type)) {
            helper.job.setVisibility(View.VISIBLE);
            helper.job.setText("老师");
        } else {
            helper.job.setVisibility(View.INVISIBLE);
            helper.job.setText("未知");
        }
        // Only the exact state 1 counts as online; null or any other value gets the offline text
        // and color_999fa7. All three texts are recoloured on every bind, so a recycled row never
        // keeps the previous user's colours.
        if ("1".equals(item.getOnLintState())) {
            helper.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            helper.job.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            helper.online.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            helper.online.setText("在线");
        } else {
            helper.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            helper.job.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            helper.online.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            helper.online.setText("离线");
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        private UserInfoAvatarView avatar;
        private TextView name;
        private TextView job;
        private TextView online;


        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            job = itemView.findViewById(R.id.job);
            online = itemView.findViewById(R.id.online);
        }
    }
}
