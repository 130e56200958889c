/*
 * Extends BaseStatusBean with one ClassNoticeBean payload, read and written through a getter and
 * setter. The payload is null until setData is called.
 */
package com.lanvonix.shangxueyuan.business.workbench.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

public class SchoolNoticeDetailBean extends BaseStatusBean {

    private ClassNoticeBean data;

    public ClassNoticeBean getData() {
        return data;
    }

    public void setData(ClassNoticeBean data) {
        this.data = data;
    }

}
