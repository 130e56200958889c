package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;

import java.util.List;

/**
 * Resources of a co-op group found by keyword (/asset-center/asset/group/search), all in one list.
 */
public class CooperationResBean extends BaseStatusBean {

    private List<AssetSearchBean> data;

    public List<AssetSearchBean> getData() {
        return data;
    }

    public void setData(List<AssetSearchBean> data) {
        this.data = data;
    }
}
