/*
 * Attachment list adapter for the site notice screen. Format support is decided by the fragment's
 * suffix check. Clicking a supported row opens its preview URL in a web page, while clicking an
 * unsupported row only shows a toast.
 */
package com.lanvonix.shangxueyuan.business.workbench.notice;

import android.widget.ImageView;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.workbench.adapter.NoticeSiteDetailBaseAdapter;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteDetailBean;

public class NoticeSiteDetailAdapter extends NoticeSiteDetailBaseAdapter<NoticeSiteDetailBean> {

    public static NoticeSiteDetailAdapter newInstance() {
        return new NoticeSiteDetailAdapter();
    }

    @Override
    protected void onItemClick(NoticeSiteDetailBean item, ImageView logo) {
        // Support is checked again here because the base adapter forwards every row click, whether
        // the format is supported or not.
        if (!isSupportFormat(item)) {
            YXToastUtil.showToast(mContext.getString(R.string.login_to_web));
            return;
        }
        NoticeSiteDetailFragment.openWeb(mContext, item.getPreviewUrl());
    }

    @Override
    protected boolean isSupportFormat(NoticeSiteDetailBean item) {
        return NoticeSiteDetailFragment.isSupportFormat(item.getSuffix());
    }

}
