/*
 * Status response, extending BaseStatusBean, whose data payload is a list of AddClassInfoDO
 * entries, or null if none was set.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * 老师所带的班级列表及科目列表
 */
public class TeacherChooseBean extends BaseStatusBean {
    private List<AddClassInfoDO> data;

    public List<AddClassInfoDO> getData() {
        return data;
    }

    public void setData(List<AddClassInfoDO> data) {
        this.data = data;
    }
}
