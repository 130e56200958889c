/*
 * Fills each cooperation-group row through the hooks of CooperationListAdapter: a role label,
 * stage and subject, a grey leader name, a group-type tag and the member count. getCoopTypeInfo is
 * public and static, so the tag text can be built outside an adapter.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;

public class CooperationPageAdapter<T extends CooperationListBean> extends CooperationListAdapter<T, CooperationPageAdapter.ViewHolder> {

    public CooperationPageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, T item) {
        super.convert(holder, item);
        String stateText = "";
        // Manager or assistant manager outranks member; a row with none of these roles hides the
        // label and sets empty text.
        if (item.isManager() || item.isAssistantManager()) {
            holder.state_ex.setVisibility(View.VISIBLE);
            stateText = "我管理的";
        } else if (item.isMember()) {
            holder.state_ex.setVisibility(View.VISIBLE);
            stateText = "我加入的";
        } else {
            holder.state_ex.setVisibility(View.GONE);
        }
        holder.state_ex.setText(stateText);
        // Stage and subject are joined by two spaces.
        holder.stage_subject.setText(String.format("%s  %s", item.getStageName(), item.getSubjectName()));
    }

    @Override
    protected void showLeaderName(TextView view, boolean isLeader) {
        // Every row's leader name gets the same grey colour.
        int appColor = mContext.getResources().getColor(R.color.color_999fa7);
        view.setTextColor(appColor);
    }

    @Override
    protected void showTagName(TextView view, CooperationListBean item) {
        String coopTypeInfo = getCoopTypeInfo(item.getGroupRange(), item.getSchoolName(), item.getRegionName());
        view.setText(coopTypeInfo);
    }

    @Override
    protected void showMemberSize(TextView view, int size) {
        view.setText(String.valueOf(size));
    }

    /**
     * Maps groupRange to tag text: 1 is school-based plus the school name, 2 is inter-school, 3 is
     * regional plus the region name, and any other value is "其他协作组". For example, (3, s, "R")
     * gives "区域协作组  R".
     */
    public static String getCoopTypeInfo(int type, String schoolName, String regionName) {
        String typeInfo = "其他协作组";
        switch (type) {
            case 1:
                typeInfo = "校本协作组" + "  " + schoolName;
                break;
            case 2:
                typeInfo = "校际协作组";
                break;
            case 3:
                typeInfo = "区域协作组" + "  " + regionName;
                break;
        }
        return typeInfo;
    }

    /**
     * Adds the role label and the stage and subject views to the base holder.
     */
    public static class ViewHolder extends CooperationListAdapter.ViewHolder {
        TextView state_ex;   // 我加入的/我管理的
        TextView stage_subject;   // 学段 科目

        public ViewHolder(View itemView) {
            super(itemView);
            state_ex = itemView.findViewById(R.id.state_ex);
            stage_subject = itemView.findViewById(R.id.stage_subject);
        }
    }

}
