/*
 * Gson model for the response to the online-user heartbeat post, with status fields inherited from
 * BaseStatusBean and a nested data object. CourseDetailPresenter parses the reply into this class,
 * reads only data.heartbeatTime and forwards it to the view.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class SysCourseUserOnlineRespBean extends BaseStatusBean {

    /**
     * Stays null when the JSON has no data object, which the presenter treats as the end of the
     * heartbeat.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String courseId;
        /**
         * Widened to long when the presenter passes it to clickCourseResource; it is 0 if the
         * field is missing from the JSON.
         */
        private int heartbeatTime;
        private int onlineUserNum;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public int getHeartbeatTime() {
            return heartbeatTime;
        }

        public void setHeartbeatTime(int heartbeatTime) {
            this.heartbeatTime = heartbeatTime;
        }

        public int getOnlineUserNum() {
            return onlineUserNum;
        }

        public void setOnlineUserNum(int onlineUserNum) {
            this.onlineUserNum = onlineUserNum;
        }
    }
}
