/*
 * Pairs a title with a description, both set by the constructor but left as public fields that
 * callers can change.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class SelectTimeBean extends BaseBean {
    public String title;
    public String description;

    public SelectTimeBean(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
