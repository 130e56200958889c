/*
 * Response wrapper that adds a list of DictBean entries, null until set, to the status fields
 * inherited from BaseStatusBean.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.DictBean;

import java.util.List;

public class AttendClassMyDictBean extends BaseStatusBean {

    private List<DictBean> data;

    public List<DictBean> getData() {
        return data;
    }

    public void setData(List<DictBean> data) {
        this.data = data;
    }

}
