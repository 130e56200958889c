/*
 * Binds cooperation group rows to a recycler list: each row shows the group logo with rounded
 * corners, the group name and a member count. The item layout is passed to the base adapter once,
 * and the view holder looks up its three views when it is created, so binding only sets data.
 */
package com.lanvonix.shangxueyuan.business.addmembers.act.coop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;
import com.lanvonix.shangxueyuan.customerviews.decoration.MarginHDecoration;

import java.util.Locale;

class AddMembersCoopSelectAdapter
        extends YXRecyclerAdapter<UserRefCoopGroupBean.DataBean, AddMembersCoopSelectAdapter.ViewHolder> {
    AddMembersCoopSelectAdapter() {
        super(R.layout.item_add_members_coop_select);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The horizontal margin decoration is added every time the adapter is attached, sized from
        // the recycler's own context.
        recyclerView.addItemDecoration(new MarginHDecoration(recyclerView.getContext()));
    }

    @Override
    protected void convert(ViewHolder holder, UserRefCoopGroupBean.DataBean item) {
        // Corner radius is 4, and the default icon is passed as the fallback image.
        YXImageLoaderUtil.loadCornerImage(holder.group_avatar, item.getGroupLogo(), 4,
                R.mipmap.icon_default);
        holder.group_name.setText(item.getGroupName());
        // Formats the count in the device locale, e.g. 12 becomes "12位成员".
        holder.team_number.setText(String.format(Locale.getDefault(),
                "%d位成员", item.getGroupUserNum()));
    }

    static class ViewHolder extends BaseViewHolder {
        private ImageView group_avatar;private TextView group_name;private TextView team_number;
        public ViewHolder(View view) {
            super(view);
            group_avatar = (ImageView) view.findViewById(R.id.group_avatar);
            group_name = (TextView) view.findViewById(R.id.group_name);
            team_number = (TextView) view.findViewById(R.id.team_number);
        }
    }
}
