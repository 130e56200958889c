package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * Result of adding or removing archive materials; materialId is the removed item, set by the
 * presenter.
 */
public class ArchivesAddBean extends BaseResponse {
    private String materialId;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }
}
