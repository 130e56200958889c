package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;

import java.util.List;

/**
 * Activities of a co-op group found by keyword (/course-center/activity/group/search), all in one list.
 */
public class CooperationActBean extends BaseStatusBean {

    private List<ActiveBean> data;

    public List<ActiveBean> getData() {
        return data;
    }

    public void setData(List<ActiveBean> data) {
        this.data = data;
    }
}
