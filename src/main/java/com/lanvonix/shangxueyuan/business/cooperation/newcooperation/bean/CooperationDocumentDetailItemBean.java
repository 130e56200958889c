package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.AttachmentListModels;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;

/**
 * An attachment row of a report, made from the material it shows; a tap opens the material.
 */
public class CooperationDocumentDetailItemBean extends AttachmentListModels {
    private final CooperationKeTiDetailBean.DataBean.MaterialListBean rawBean;

    public CooperationDocumentDetailItemBean(CooperationKeTiDetailBean.DataBean.MaterialListBean rawBean) {
        super(rawBean.getMaterialFullName(), rawBean.getMaterialTypeIcon(), rawBean.getMaterialSizeFormat(),
                rawBean.getMaterialType(), rawBean.getPreviewUrl());
        this.rawBean = rawBean;
    }

    public CooperationKeTiDetailBean.DataBean.MaterialListBean getRawBean() {
        return rawBean;
    }
}
