package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Research (teaching) forms of /course-center/activity/research/form: data holds their names.
 */
public class TeachingFormsBean extends BaseStatusBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
