package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /user-hub/home/tab: the counts and icons of a teacher's home-page shortcuts
 * (activities, courses, resources).
 */
public class HomeTabBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int activityCount;
        private String activityIcon;
        private int courseCount;
        private String courseIcon;
        private int assetCount;
        private String assetTitle;

        public int getActivityCount() {
            return activityCount;
        }

        public String getActivityIcon() {
            return activityIcon;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public String getCourseIcon() {
            return courseIcon;
        }

        public int getAssetCount() {
            return assetCount;
        }

        /**
         * Label of the resources shortcut.
         */
        public String getAssetTitle() {
            return assetTitle;
        }
    }
}
