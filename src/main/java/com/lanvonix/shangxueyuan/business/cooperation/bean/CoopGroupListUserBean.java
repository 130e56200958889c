/*
 * Adds to BaseStatusBean the list of a group's members. Each member has an id, name, icon, manager
 * flag, stage, subjects, school and a selected mark. The mark lives on each DataBean, so a screen
 * that checks members changes those objects directly, and every new DataBean starts with the mark
 * false.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a co-op group (/user-hub/coopGroup/listUser/v2).
 */
public class CoopGroupListUserBean extends BaseStatusBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One member; selected is the local check mark of the manage screen, not sent by the server.
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String name;
        private String icon;
        /**
         * Public fields sit beside private ones that have getters: isManager, stage, subjects and
         * school are read directly.
         */
        public boolean isManager;
        public SubjectsBean stage;
        public List<SubjectsBean> subjects;
        public SchoolBean school;
        /**
         * Marked transient, so Java serialization leaves it out, and a member passed that way
         * arrives unselected.
         */
        private transient boolean selected;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * A stage or subject: code and name.
         */
        public static class SubjectsBean implements Serializable {
            public int code;
            public String name;
        }

        public static class SchoolBean implements Serializable {
            public String schoolId;
            public String schoolName;
        }
    }
}
