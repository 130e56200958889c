package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /user-center/inviteCode/get/class: the classes an invite code leads to.
 */
public class ClassBean extends BaseStatusBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A class to join, with its school and the inviting teacher and subject. */
    public static class DataBean {
        public String classId;
        public String className;
        public String classLogo;
        public String schoolName;
        public String teacherName;
        public String teacherSubjectName;
    }
}
