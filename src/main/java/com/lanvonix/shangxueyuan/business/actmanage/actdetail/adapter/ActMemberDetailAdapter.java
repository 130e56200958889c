/*
 * Renders the member list on an activity's detail page, where the first row also carries a header
 * with the member total and, for owners or managers, a "管理" link to the member management screen.
 * The host supplies rows through setList and header state through setHead. Both methods only store
 * values, so the caller must notify the adapter before the list redraws. Every bind reads these
 * shared fields, so setHead should run before rows are bound; otherwise the header uses defaults
 * (false flags, zero pending, null strings). Row shape also depends on index: index 0 carries the
 * header, and the last index gets rounded bottom corners and no divider.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;

import java.util.List;

public class ActMemberDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The list is held by reference, not copied, so later changes the caller makes to it appear on
     * the next bind.
     */
    List<ActMemberSearchBean.DataBean.MemberListBean> data;

    private boolean self;
    private String status;
    private String courseId;
    private boolean isApplyAuditRequired;
    /**
     * Count of applications waiting for audit; for 3, the manage link reads "管理(3人待审核)".
     */
    private int memberAuditingCount;
    private boolean isManager;

    public ActMemberDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ActMemberSearchBean.DataBean.MemberListBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_act_member_list, viewGroup, false);
        return new ActMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ActMemberHolder) viewHolder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return data == null ? 0 : data.size();
    }

    /**
     * Only stores header state and redraws nothing. mMemberAmount is shown verbatim to
     * non-managers, so "12" gives "所有成员(12)".
     */
    public void setHead(int memberAuditingCount, boolean self, boolean isApplyAuditRequired, String status, String courseId, boolean isManager, ActDetailBean.DataBean activityDetail, String mMemberAmount) {
        this.isApplyAuditRequired = isApplyAuditRequired;
        this.memberAuditingCount = memberAuditingCount;
        this.self = self;
        this.status = status;
        this.courseId = courseId;
        this.isManager = isManager;
        this.activityDetail = activityDetail;
        this.mMemberAmount = mMemberAmount;
    }
    /**
     * Passed unchanged to ActMemberManageActivity.invoke when the manage link is tapped.
     */
    ActDetailBean.DataBean activityDetail;
    private  String mMemberAmount;
    public class ActMemberHolder extends RecyclerView.ViewHolder {

        UserInfoCardView user_info_card;
        TextView tv_count;
        TextView act_member_text;
        RelativeLayout rl_act_member;
        RelativeLayout rl_bottom;
        LinearLayout ll_lines;
        TextView tv_member_amounts;
        public ActMemberHolder(View itemView) {
            super(itemView);

            user_info_card = (UserInfoCardView) itemView.findViewById(R.id.user_info_card);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            act_member_text = (TextView) itemView.findViewById(R.id.act_member_text);

            rl_act_member = (RelativeLayout) itemView.findViewById(R.id.rl_act_member);
            rl_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            ll_lines = (LinearLayout) itemView.findViewById(R.id.ll_lines);
            tv_member_amounts = (TextView) itemView.findViewById(R.id.tv_member_amounts);
        }

        public void setData(int i) {
            ActMemberSearchBean.DataBean.MemberListBean memberListBean = data.get(i);
            // An entry whose status is the literal "MemberListBean" is treated as a header
            // placeholder and left untouched, so a recycled holder keeps whatever it last drew.
            if ("MemberListBean".equals(memberListBean.getStatus())) {//头部
                return;
            } else {//内容
                UserInfoCardUtil.setUserInfoCard(user_info_card, memberListBean, true);
                // Every other row hides rl_act_member, so a recycled holder never carries a stale
                // header.
                if (i == 0) { //第一条显示头部
                    /**
                     * 1 自己是管理员（2种情况 旧字段  新字段） 需要展示管理
                     *
                     * 自己不是管理员（2种情况 旧字段  新字段 ）
                     */
                    if (self || isManager) {
                        // Either flag grants the manage view; here the title leaves out the count,
                        // and pending audits are shown on the link instead.
                        tv_member_amounts.setText("所有成员");
                        act_member_text.setVisibility(View.VISIBLE);
                        if (memberAuditingCount != 0) {
                            act_member_text.setText("管理" + "(" + memberAuditingCount + "人待审核)");
                        } else {
                            act_member_text.setText("管理");
                        }
                    } else {
                        // Non-managers get no link and see the total from setHead in the title.
                        act_member_text.setVisibility(View.GONE);
                        tv_member_amounts.setText(String.format("所有成员(%s)", mMemberAmount));
                    }
                    rl_act_member.setVisibility(View.VISIBLE);
                } else {
                    rl_act_member.setVisibility(View.GONE);
                }
                // Attached on every row, but the link is visible only on row 0. courseId is parsed
                // as a long when tapped, so it must hold a decimal number.
                act_member_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActMemberManageActivity.invoke((Activity) context, Long.parseLong(courseId), isApplyAuditRequired, memberAuditingCount, activityDetail);
                    }
                });
                // With a single row, index 0 is both the header row and the last row, so it gets
                // the header and the rounded bottom.
                if (i == data.size() - 1) {//最后一条
                    rl_bottom.setBackgroundResource(R.drawable.shape_r8_ffffff_bottom);
                    ll_lines.setVisibility(View.GONE);
                } else {
                    rl_bottom.setBackgroundColor(Color.WHITE);
                    ll_lines.setVisibility(View.VISIBLE);
                }
                // A null or empty percentage clears the text so a recycled row does not keep the
                // previous value.
                tv_count.setText(TextUtils.isEmpty(memberListBean.joinedSegmentPercentage) ? "" : memberListBean.joinedSegmentPercentage);

            }
        }
    }
}
