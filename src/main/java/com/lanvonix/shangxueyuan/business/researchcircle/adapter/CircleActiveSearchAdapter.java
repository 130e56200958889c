/*
 * Search-result adapter for activities that reuses the parent's row binding and adds a visible
 * check mark to every row, whose state comes from a refresh payload or from the item itself. The
 * item-click hook is overridden as empty, so the parent's click handling is not run.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.view.View;

import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.search.active.ActiveGlobalSearchAdapter;
import com.lanvonix.shangxueyuan.customerviews.memberslist.MembersItemCheckView;

import java.util.List;

public class CircleActiveSearchAdapter extends ActiveGlobalSearchAdapter {

    public CircleActiveSearchAdapter(int type, String userSearchCourseResId) {
        super(type, userSearchCourseResId);
    }

    @Override
    protected void convert(ActiveSquareAdapter.ViewHolder holder, ActiveBean item) {
        super.convert(holder, item);
        MembersItemCheckView checked = holder.getChecked();
        checked.setVisibility(View.VISIBLE);

        // A non-empty payload list must start with a Boolean, which becomes the check state
        // without rereading the item.
        List<Object> payloads = holder.getPayloads();
        if(payloads == null || payloads.isEmpty() ) {
            boolean isShowSelectStatus = item.isSelected();
            checked.setCheckStatus(isShowSelectStatus);
        } else {
            boolean isShowSelectStatus = (Boolean) payloads.get(0);
            checked.setCheckStatus(isShowSelectStatus);
        }
    }

    @Override
    protected void onClickItem(){

    }
}
