/*
 * Adds to BaseStatusBean a list of years, each holding its activities, with a transient selected
 * mark at both levels for the pickers. Unlike the other beans here, neither nested class is
 * Serializable. A year's mark is tested through isSelected(boolean), which compares it with a
 * wanted state instead of returning it.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Years in which a co-op group held activities, each with those activities
 * (/course-center/activity/group/year/list); feeds the year and activity pickers.
 */
public class AchievementDialogBean extends BaseStatusBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One year; selected is the pickers' local mark.
     */
    public static class DataBean {
        private int year;
        private List<ActivitiesBean> activities;
        /**
         * Starts false on each new instance.
         */
        private transient boolean selected;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<ActivitiesBean> getActivities() {
            return activities;
        }

        public void setActivities(List<ActivitiesBean> activities) {
            this.activities = activities;
        }

        /**
         * Whether the year's selected mark equals the given state.
         */
        public boolean isSelected(boolean state) {
            // Example: with the mark true, isSelected(true) gives true and isSelected(false) gives
            // false. Pass true to ask whether the year is chosen.
            return selected == state;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * One activity of the year.
         */
        public static class ActivitiesBean {
            private String courseId;
            private String title;
            /**
             * Each activity keeps its own mark, apart from its year's; setting one does not change
             * the other.
             */
            private transient boolean selected;

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
