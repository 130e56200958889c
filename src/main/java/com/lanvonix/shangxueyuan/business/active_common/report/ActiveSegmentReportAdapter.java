/*
 * Binds each member of the segment report to a UserInfoCardView through UserInfoCardUtil, using a
 * single view type whose holder keeps the card view.
 */
package com.lanvonix.shangxueyuan.business.active_common.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicMemberBean;

/**
 * Member rows of the segment report: one user card each, opening the member's home page.
 */
public class ActiveSegmentReportAdapter extends BaseAdapter<ActiveTopicMemberBean.Member, BaseViewHolder> {

    public ActiveSegmentReportAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_item_segment_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder is cast to this file's ViewHolder, which onCreateViewHolder always returns.
        // The member comes from the base adapter's mDatas, and the third argument is passed as
        // true.
        UserInfoCardUtil.setUserInfoCard(((ViewHolder) holder).user_info_card, mDatas.get(position), true);
    }

    /**
     * Looks up the card view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends BaseViewHolder {
        UserInfoCardView user_info_card;

        ViewHolder(View itemView) {
            super(itemView);
            user_info_card = itemView.findViewById(R.id.user_info_card);
        }
    }
}
