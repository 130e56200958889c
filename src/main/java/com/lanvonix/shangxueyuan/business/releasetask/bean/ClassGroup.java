/*
 * Holds a reply listing the teacher's classes, each with its groups. Both nested levels implement
 * Serializable, so a class and its groups serialize together. Each level also carries flags that
 * are not part of the listed reply.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user-center/list/teacher/class/classGroup: the teacher's classes with their student
 * groups. isSelect / selected hold the choice made in the receiver dialog.
 */
public class ClassGroup extends BaseResponse {
    /**
     * There is no setter, and getData returns this list itself, so a caller that changes the list
     * changes this reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String classId;
        public String className;
        /**
         * Classes mark a choice with isSelect, but groups use a field named selected, so code that
         * walks both levels must read each flag by its own name.
         */
        public boolean isSelect;
        /**
         * Classes and groups each have their own isNoStudent field; nothing here ties a class's
         * flag to the flags of its groups.
         */
        public boolean isNoStudent;
        public List<ClassGroupsBean> classGroups;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<ClassGroupsBean> getClassGroups() {
            return classGroups;
        }

        public void setClassGroups(List<ClassGroupsBean> classGroups) {
            this.classGroups = classGroups;
        }

        public static class ClassGroupsBean implements Serializable {
            public String groupId;
            public String groupName;
            public boolean selected;
            public boolean isNoStudent;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }
    }
}
