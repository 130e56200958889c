package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Activity tags of /course-center/activity/tag: data holds the tag names.
 */
public class FlagBean extends BaseStatusBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
