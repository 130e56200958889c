package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Hot tags of a resource or activity type.
 */
public class HeatTagBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
