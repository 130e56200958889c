/*
 * Adapts the add-members list for choosing managers: rows come from the managers variant of
 * MembersItemView, and each row's check box and status label are set from the item's forbid and
 * selected flags.
 */
package com.lanvonix.shangxueyuan.business.addmembers.manager.list;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListAdapter;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemView;

public class AddManagersListAdapter extends AddMembersListAdapter {

    public static final String TIP_MAX_MEMBERS = "最多可以设置100名管理员";

    @Override
    protected View getItemView(int position, ViewGroup parent) {
        return MembersItemView.getAddManagersListView(mContext);
    }

    @Override
    protected void setSelectModeInfo(MembersItemView itemView, UserInfoCardHelpBean item) {
        if (item == null) {
            return;
        }
        MembersItemCheckView checkView = itemView.getCheckView();
        AppCompatTextView statusView = itemView.getStatusView();
        // Stops without changing anything when the row layout has no check view or no status view.
        if (null == checkView || null == statusView) {
            return;
        }
        boolean isForbid = item.isForbid();
        // A forbidden item gets a disabled check box and a visible status label, so it cannot be
        // picked. Any other item shows its current selection and hides the label.
        if (isForbid) {
            checkView.disable();
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("已是管理员");
        } else {
            checkView.setCheckStatus(item.isSelected());
            statusView.setVisibility(View.GONE);
        }

    }
}
