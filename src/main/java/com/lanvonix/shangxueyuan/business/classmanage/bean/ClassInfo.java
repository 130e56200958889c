package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /user-center/get/classInfo: one class as the calling teacher sees it.
 */
public class ClassInfo extends BaseStatusBean {
    public DataBean data;

    /**
     * Class details. ynManager 1 = the caller manages the class; ynLocked 1 = joining is closed.
     * managerCall names the manager; subjects are the caller's subjects in this class.
     */
    public static class DataBean {
        public String classId;
        public String className;
        public String classNickName;
        public String classLogo;
        public String managerCall;
        public int ynManager;
        public int ynLocked;
        public List<SubjectsBean> subjects;

        public String getManagerCall() {
            return managerCall;
        }

        /** A subject the teacher teaches in this class. */
        public static class SubjectsBean implements Serializable {
            public int code;
            public String name;
        }
    }
}
