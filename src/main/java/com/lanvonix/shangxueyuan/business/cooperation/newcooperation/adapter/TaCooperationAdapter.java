/*
 * Lists cooperation groups by extending the shared cooperation list adapter. After the base
 * binding, it rewrites the invite-code line as a region and school line, hides the tag and shows
 * the member count. Tapping a row opens that group's home page, looked up by the group's id as a
 * string.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.view.View;

import com.lanvonix.shangxueyuan.business.cooperation.bean.TaCoopBean;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;

public class TaCooperationAdapter extends CooperationListAdapter<TaCoopBean, CooperationListAdapter.ViewHolder> {


    public TaCooperationAdapter(int layoutResId) {
        super(layoutResId);

        setOnItemClickListener((adapter, view, position) -> {
            CooperationHomePageActivity.invoke(mContext, String.valueOf(mData.get(position).getGroupId()), "11",false);
        });
    }

    @Override
    protected void convert(ViewHolder holder, TaCoopBean coopBean) {
        super.convert(holder, coopBean);
        // The province name is followed by two spaces. A missing region or province drops it, so
        // only the school name shows, and if both are missing the line is empty.
        String region = "";
        if (coopBean.getRegion() != null && coopBean.getRegion().getProvName() != null) {
            region = coopBean.getRegion().getProvName() + "  ";
        }
        String school = "";
        if (coopBean.getSchool() != null && coopBean.getSchool().getSchoolName() != null) {
            school = coopBean.getSchool().getSchoolName();
        }

        holder.getInvite_code().setText(String.format("%s%s",region,school));

        holder.getTag().setVisibility(View.GONE);

        // The member count is printed as a number followed by the "位成员" suffix.
        holder.getTeam_number().setText(String.format("%d位成员", coopBean.getGroupUserNum()));

    }

}
