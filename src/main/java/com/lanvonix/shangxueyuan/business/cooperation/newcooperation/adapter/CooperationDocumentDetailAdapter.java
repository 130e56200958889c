/*
 * Lists cooperation document attachments through the shared notice detail base adapter. An
 * attachment counts as supported unless its suffix is exactly "unknown", so a null suffix also
 * counts as supported. A tapped attachment opens through
 * CooperationMaterialListItemAdapter.clickItem with its raw material bean.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.widget.ImageView;

import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailItemBean;
import com.lanvonix.shangxueyuan.business.workbench.adapter.NoticeSiteDetailBaseAdapter;

public class CooperationDocumentDetailAdapter extends NoticeSiteDetailBaseAdapter<CooperationDocumentDetailItemBean> {
    public static CooperationDocumentDetailAdapter newInstance() {
        return new CooperationDocumentDetailAdapter();
    }

    @Override
    protected boolean isSupportFormat(CooperationDocumentDetailItemBean itemData) {
        return !"unknown".equals(itemData.getSuffix());
    }

    @Override
    protected void onItemClick(CooperationDocumentDetailItemBean itemData, ImageView headImage) {
        CooperationMaterialListItemAdapter.clickItem(mContext, itemData.getRawBean(), headImage);
    }

}
