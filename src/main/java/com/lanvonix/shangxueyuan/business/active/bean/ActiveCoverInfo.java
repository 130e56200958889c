package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Default cover list: data holds the image URLs to choose from.
 */
public class ActiveCoverInfo extends BaseStatusBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
