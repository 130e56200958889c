/*
 * Reuses SchoolCenterAdapter's asset-search row and adds a visible check box to each one. The
 * check view is looked up once and then cached on the holder through setChecked. A partial update
 * can pass the new checked state as its first payload; a full bind uses the item's own selected
 * flag instead.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.view.View;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;

import java.util.List;

public class CircleResSearchAdapter extends SchoolCenterAdapter {


    public CircleResSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, AssetSearchBean item) {
        super.convert(helper, item);
        MembersItemCheckView mCheckView = helper.getChecked();
        if (mCheckView == null){
            mCheckView = helper.itemView.findViewById(R.id.check_view);
            helper.setChecked(mCheckView);
        }
        mCheckView.setVisibility(View.VISIBLE);
        List<Object> payloads = helper.getPayloads();
        if (payloads != null && !payloads.isEmpty()){
            // The first payload is cast to Boolean, so a partial update must pass exactly that
            // type first.
            mCheckView.setCheckStatus((Boolean) payloads.get(0));
        }else {
            mCheckView.setCheckStatus(item.isSelected());
        }
    }
}
