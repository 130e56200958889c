/*
 * Carries the online-user answer as a wrapper around one DataBean, which holds a poll interval and
 * two lists of the same user type, one for teachers and one for students. Every field is a plain
 * value with accessors; nothing is counted or filtered here, so counting who is online means
 * walking a list and checking each user's flag.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /toolkits-center/courseRecord/getOnlineUser: who watches a course.
 */
public class CourseUserOnlineVO extends BaseStatusBean {

    /**
     * Null until set, so readers check getData() before taking the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Teachers and students of the course, with the poll interval.
     */
    public static class DataBean implements Serializable {
        /** Milliseconds until the list should be polled again. */
        private long heartbeatTime;
        /**
         * Teachers and students share CourseUserOnlineDetailVO; which list a user sits in is set
         * by the answer, and each user also carries userType. Either list may be null.
         */
        private List<CourseUserOnlineDetailVO> teacherOnlineDetailList;
        private List<CourseUserOnlineDetailVO> studentOnlineDetailList;

        /**
         * Returns 0 until set; e.g. 30000 means 30 seconds.
         */
        public long getHeartbeatTime() {
            return heartbeatTime;
        }

        public void setHeartbeatTime(long heartbeatTime) {
            this.heartbeatTime = heartbeatTime;
        }

        public List<CourseUserOnlineDetailVO> getTeacherOnlineDetailList() {
            return teacherOnlineDetailList;
        }

        public void setTeacherOnlineDetailList(List<CourseUserOnlineDetailVO> teacherOnlineDetailList) {
            this.teacherOnlineDetailList = teacherOnlineDetailList;
        }

        public List<CourseUserOnlineDetailVO> getStudentOnlineDetailList() {
            return studentOnlineDetailList;
        }

        public void setStudentOnlineDetailList(List<CourseUserOnlineDetailVO> studentOnlineDetailList) {
            this.studentOnlineDetailList = studentOnlineDetailList;
        }

        /**
         * One user with an online flag.
         */
        public static class CourseUserOnlineDetailVO implements Serializable {
            private String userId;
            private String userName;
            private String userIcon;
            /** User type code as sent by the server (teacher or student). */
            private String userType;
            /** "1" when online. */
            private String onLintState;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            /**
             * The flag is a string, so test it with "1".equals(getOnLintState()); that reads null
             * or any other value as offline.
             */
            public String getOnLintState() {
                return onLintState;
            }

            public void setOnLintState(String onLintState) {
                this.onLintState = onLintState;
            }
        }
    }
}
