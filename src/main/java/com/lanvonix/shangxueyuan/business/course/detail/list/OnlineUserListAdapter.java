/*
 * Binds each online-user record to a list row that shows avatar, name, role label and online
 * status, with colors tied to that status. The fragment creates it with the default row layout,
 * and the boolean constructor only swaps in a fullscreen row layout. Rows are filled in convert,
 * which reads the record's fields into the views the ViewHolder found once per inflated row.
 */
package com.lanvonix.shangxueyuan.business.course.detail.list;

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

public class OnlineUserListAdapter extends YXRecyclerAdapter<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO,
        OnlineUserListAdapter.ViewHolder> {
    public OnlineUserListAdapter() {
        super(R.layout.item_online_user_list);
    }

    //fullscreen param is just for distinguishing constructor
    public OnlineUserListAdapter(boolean fullscreen) {
        super(R.layout.item_online_user_list_fullscreen);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each time the adapter is attached, a MarginHDecoration with the ARGB color #33000000
        // (black at partial alpha) is added to that RecyclerView.
        recyclerView.addItemDecoration(new MarginHDecoration(Color.parseColor("#33000000")));
    }

    @Override
    protected void convert(ViewHolder viewHolder, CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO courseUserOnlineBean) {
        String portrait = courseUserOnlineBean.getUserIcon();

        // A null or empty icon string falls back to the bundled default head image, so a recycled
        // row never keeps the previous user's avatar.
        if (!TextUtils.isEmpty(portrait)) {
            viewHolder.avatar.setData(1, portrait);
        } else {
            viewHolder.avatar.setImage(R.mipmap.icon_default_head);
        }

        viewHolder.name.setText(courseUserOnlineBean.getUserName());

        String job;
        String userType = courseUserOnlineBean.getUserType();
        // Role code "1" shows the student label and "3" the teacher label; null or any other code
        // hides the label with INVISIBLE, which keeps its layout space, while "未知" is still set as
        // its text. Every branch sets visibility explicitly because rows are recycled, and a label
        // hidden for one record would otherwise stay hidden for the next.
        if (userType == null) {
            viewHolder.job.setVisibility(View.INVISIBLE);
            job = "未知";
        } else if ("1".equals(userType)) {
            viewHolder.job.setVisibility(View.VISIBLE);
            job = "学生";
        } else if ("3".equals(userType)) {
            viewHolder.job.setVisibility(View.VISIBLE);
            job = "老师";
        } else {
            viewHolder.job.setVisibility(View.INVISIBLE);
            job = "未知";
        }
        viewHolder.job.setText(job);

        // Only the exact string "1" counts as online: name, role and status text then take
        // color_5293f5 and the status reads "在线". Anything else, null included, gives color_999fa7
        // and "离线". Both branches set all three colors for the same recycling reason.
        if ("1".equals(courseUserOnlineBean.getOnLintState())) {
            viewHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            viewHolder.job.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            viewHolder.online.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
            viewHolder.online.setText("在线");
        } else {
            viewHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            viewHolder.job.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            viewHolder.online.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            viewHolder.online.setText("离线");
        }
    }

    /**
     * The ids avatar, name, job and online must exist in both row layouts, since convert uses
     * these views without null checks.
     */
    public static class ViewHolder extends BaseViewHolder {
        private UserInfoAvatarView avatar;
        private TextView name, job, online;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            job = itemView.findViewById(R.id.job);
            online = itemView.findViewById(R.id.online);
        }
    }
}
