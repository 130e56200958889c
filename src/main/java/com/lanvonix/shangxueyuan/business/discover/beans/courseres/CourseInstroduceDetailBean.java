/*
 * Describes a course's detailed introduction. The outer class holds one Data object, which holds
 * the course id, description text, a single lecturer avatar and description, and a list of
 * CourseLecturerV entries. Unlike the other response beans here, it extends nothing. Reading goes
 * through getData(), then Data's getters, then each list element's getters. Every level is a
 * non-static inner class, so a CourseLecturerV needs a Data instance, which in turn needs an outer
 * instance.
 */
package com.lanvonix.shangxueyuan.business.discover.beans.courseres;

import java.util.ArrayList;

public class CourseInstroduceDetailBean {
    /**
     * There is no setter and nothing in this class assigns data, so getData returns null unless
     * the field is written directly.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private long courseId;
        private String description;
        /**
         * Lecturer avatar and description appear both here and in each list element; the class
         * does not keep them in step, so the two can differ.
         */
        private String lecturerAvatar;
        private String lecturerDescription;
        /**
         * Stored and returned by reference; null until set, and it may be empty.
         */
        private ArrayList<CourseLecturerV> courseLecturerList;



        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setLecturerAvatar(String lecturerAvatar) {
            this.lecturerAvatar = lecturerAvatar;
        }

        public String getLecturerAvatar() {
            return lecturerAvatar;
        }

        public void setLecturerDescription(String lecturerDescription) {
            this.lecturerDescription = lecturerDescription;
        }

        public String getLecturerDescription() {
            return lecturerDescription;
        }

        public ArrayList<CourseLecturerV> getCourseLecturerList() {
            return courseLecturerList;
        }

        public void setCourseLecturerList(ArrayList<CourseLecturerV> courseLecturerList) {
            this.courseLecturerList = courseLecturerList;
        }

        /**
         * Each element also carries a name and a job name, which Data's own lecturer fields do not
         * have.
         */
        public class CourseLecturerV {
            private String lecturerAvatar;
            private String lecturerDescription;
            private String lecturerJobName;
            private String lecturerName;

            public String getLecturerAvatar() {
                return lecturerAvatar;
            }

            public void setLecturerAvatar(String lecturerAvatar) {
                this.lecturerAvatar = lecturerAvatar;
            }

            public String getLecturerDescription() {
                return lecturerDescription;
            }

            public void setLecturerDescription(String lecturerDescription) {
                this.lecturerDescription = lecturerDescription;
            }

            public String getLecturerJobName() {
                return lecturerJobName;
            }

            public void setLecturerJobName(String lecturerJobName) {
                this.lecturerJobName = lecturerJobName;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
        }
    }
}
