/*
 * Holds the parsed teacher-class list: a data list of class cards, each with names, logo, invite
 * code, member counts per role and two flags. It has only getters and setters, with no defaults or
 * checks, so every value is exactly what the response supplied.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /user-hub/list/teacher/class/listTeacherRefClassBySchoolId: the teacher's classes
 * in the chosen school.
 */
public class ClassManageBean extends BaseStatusBean {
    /**
     * Stays null when the response has no data; the getter does not substitute an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One class card. ynManager is non-zero when the teacher manages it; ynLocked 0 means members
     * may still join.
     */
    public static class DataBean {
        private String classId;
        private String className;
        private String classNickName;
        private String classLogo;
        /**
         * Kept per card, so each class carries its own code.
         */
        private String inviteCode;
        /**
         * Parent, student and teacher counts are separate numbers as reported; nothing here sums
         * them or checks them against a member list.
         */
        private int parentNum;
        private int studentNum;
        private int teacherNum;
        /**
         * Kept as an int rather than a boolean, so callers compare it to a number.
         */
        private int ynManager;
        /**
         * Zero and non-zero are the only cases the existing description gives meaning to; other
         * values are stored unchanged.
         */
        private int ynLocked;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassNickName() {
            return classNickName;
        }

        public void setClassNickName(String classNickName) {
            this.classNickName = classNickName;
        }

        public String getClassLogo() {
            return classLogo;
        }

        public void setClassLogo(String classLogo) {
            this.classLogo = classLogo;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getParentNum() {
            return parentNum;
        }

        public void setParentNum(int parentNum) {
            this.parentNum = parentNum;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getTeacherNum() {
            return teacherNum;
        }

        public void setTeacherNum(int teacherNum) {
            this.teacherNum = teacherNum;
        }

        public int getYnManager() {
            return ynManager;
        }

        public void setYnManager(int ynManager) {
            this.ynManager = ynManager;
        }

        public int getYnLocked() {
            return ynLocked;
        }

        public void setYnLocked(int ynLocked) {
            this.ynLocked = ynLocked;
        }
    }
}
