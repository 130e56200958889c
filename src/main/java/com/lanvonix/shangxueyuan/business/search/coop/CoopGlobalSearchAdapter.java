/*
 * Adapts the cooperation group list adapter to search results. It highlights the search keyword in
 * each group's name and invite code, and picks the tag background from the group's range.
 */
package com.lanvonix.shangxueyuan.business.search.coop;

import android.text.Spanned;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListAdapter;
import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;

public class CoopGlobalSearchAdapter extends CooperationListAdapter<CoopBean, com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListAdapter.ViewHolder> {
    /**
     * Fixed at construction, so a new keyword needs a new adapter.
     */
    private String keyword;

    public CoopGlobalSearchAdapter(int layoutResId, String keyword) {
        super(layoutResId);
        this.keyword = keyword;
    }

    @Override
    protected void convert(ViewHolder helper, CoopBean item) {
        // Copies managerName into managerCall on the item itself before the base binding runs, so
        // the field the base adapter shows holds the manager's name.
        item.setManagerCall(item.getManagerName());
        super.convert(helper, item);
        // 1、2 为协作组的两种范围类型，标签背景不同
        switch (item.getGroupRange()) {
            case 1:
                // Any other range value leaves the tag background unchanged.
                helper.getTag().setBackgroundResource(R.drawable.shape_linear_2dp_ff3e69ce_to_ff35a7e9_global_search);
                break;
            case 2:
                helper.getTag().setBackgroundResource(R.drawable.shape_linear_2dp_ffef4835_to_fffb9453_global_search);
                break;
        }
    }

    @Override
    protected void showGroupName(TextView v, String groupName) {
        // Builds HTML-coloured text that marks the keyword in the given colour; when it returns
        // null, the plain name is shown instead.
        Spanned spanned = YXStringUtil.convertHtmlSpanned("#5293f5", groupName, keyword);
        if (spanned != null) {
            v.setText(spanned);
        } else {
            v.setText(groupName);
        }
    }

    @Override
    protected void showInviteCode(TextView v, String groupNumber) {
        // Same highlighting for the invite code, so a keyword typed as a group number is marked
        // too.
        Spanned spanned = YXStringUtil.convertHtmlSpanned("#5293f5", groupNumber, keyword);
        if (spanned != null) {
            v.setText(spanned);
        } else {
            v.setText(groupNumber);
        }

    }
}
