/*
 * Status response whose data holds a teacher's subject list together with an int ynMultiple flag,
 * both exposed through plain accessors.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.List;

/**
 * 老师已绑定的科目
 */
public class TeacherSubjectBean extends BaseStatusBean {
    private SubjectData data;
    public SubjectData getData() {
        return data;
    }
    public void setData(SubjectData data) {
        this.data = data;
    }

    /**
     * SubjectData is a non-static inner class, so creating it directly in code requires an
     * enclosing TeacherSubjectBean instance.
     */
    public class SubjectData {
        private int ynMultiple;
        private List<SubjectBean> subjects;

        public int getYnMultiple() {
            return ynMultiple;
        }
        public void setYnMultiple(int ynMultiple) {
            this.ynMultiple = ynMultiple;
        }
        public List<SubjectBean> getSubjects() {
            return subjects;
        }
        public void setSubjects(List<SubjectBean> subjects) {
            this.subjects = subjects;
        }
    }
}
