/*
 * Models the course detail answer in three nested Serializable levels: the wrapper holds one
 * DataBean, the DataBean holds the course and its resource list, and each resource may hold a
 * ResourceDetailDTOBean with stream addresses. All members are plain fields with accessors and
 * nothing is derived. The resource class is also the element type of CourseCenterBean's resource
 * list, so changing it changes both shapes.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /toolkits-center/course/detail: a cloud-classroom course with its resources.
 */
public class CourseDetailHomeBean extends BaseStatusBean {

    /**
     * Null until set; readers check getData() before going deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The course itself.
     */
    public static class DataBean implements Serializable {
        /**
         * Course id as a string, while SysCourseUserOnlineBean wants the course id as a long.
         */
        private String id;
        private String courseName;
        private String courseDescription;
        /**
         * Share and cover URLs are stored as given strings, neither parsed nor checked.
         */
        private String courseShareUrl;
        private String coverUrl;
        /**
         * A long, unlike the String creatorId of CourseCommentBean.
         */
        private long creatorId;
        private String creatorName;
        /** 1 not started, 2 ongoing, 3 ended. */
        private int state;
        /** "live" for a live course. */
        private String teachingWay;
        /**
         * Creation time as a long, whereas CourseCommentBean keeps it as a string; 0 until set.
         */
        private long gmtCreate;
        /**
         * Brand and tenant codes appear on the course, on each resource and on
         * SysCourseUserOnlineBean, all as strings, so they can be copied across without
         * conversion.
         */
        private String dtBrand;
        private String dtTenant;
        /**
         * Resources in the order held; the list may be null or empty, and each element carries its
         * own courseId.
         */
        private List<CourseResourceVOListBean> courseResourceVOList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseDescription() {
            return courseDescription;
        }

        public void setCourseDescription(String courseDescription) {
            this.courseDescription = courseDescription;
        }

        public String getCourseShareUrl() {
            return courseShareUrl;
        }

        public void setCourseShareUrl(String courseShareUrl) {
            this.courseShareUrl = courseShareUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        /**
         * Returns 0 until set, which lies outside the codes 1 to 3.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTeachingWay() {
            return teachingWay;
        }

        public void setTeachingWay(String teachingWay) {
            this.teachingWay = teachingWay;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getDtBrand() {
            return dtBrand;
        }

        public void setDtBrand(String dtBrand) {
            this.dtBrand = dtBrand;
        }

        public String getDtTenant() {
            return dtTenant;
        }

        public void setDtTenant(String dtTenant) {
            this.dtTenant = dtTenant;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this bean.
         */
        public List<CourseResourceVOListBean> getCourseResourceVOList() {
            return courseResourceVOList;
        }

        public void setCourseResourceVOList(List<CourseResourceVOListBean> courseResourceVOList) {
            this.courseResourceVOList = courseResourceVOList;
        }

        /**
         * One resource of a course: a file, a link or a live stream.
         */
        public static class CourseResourceVOListBean implements Serializable {
            /**
             * Course id repeated on each resource as a string, so a resource can be read without
             * its parent DataBean.
             */
            private String courseId;
            /**
             * Resource id as a string; SysCourseUserOnlineBean takes it as a string in its
             * constructor, so it passes through unchanged.
             */
            private String resourceId;
            private String resourceName;
            /** "live", "link" or a file resource. */
            private String resourceType;
            private String resourceExt;
            /**
             * Plain URL strings; nothing here checks that they are set for a given resourceType.
             */
            private String resourceUrl;
            private String resourcePreviewUrl;
            /** "nostart", "ongoing" or "end" for a live resource. */
            private String liveState;
            /** "pull" while watching, "push" while broadcasting; set by the app for heartbeats. */
            private String heartbeatType;
            private String dtBrand;
            private String dtTenant;
            /**
             * Null until set; the stream fields are reached through this reference, so a missing
             * object has to be checked before reading them.
             */
            private ResourceDetailDTOBean resourceDetailDTO;

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            /**
             * Returns the raw type; testing with "live".equals(getResourceType()) reads a null
             * value as not live.
             */
            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public String getResourceExt() {
                return resourceExt;
            }

            public void setResourceExt(String resourceExt) {
                this.resourceExt = resourceExt;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public void setResourceUrl(String resourceUrl) {
                this.resourceUrl = resourceUrl;
            }

            public String getResourcePreviewUrl() {
                return resourcePreviewUrl;
            }

            public void setResourcePreviewUrl(String resourcePreviewUrl) {
                this.resourcePreviewUrl = resourcePreviewUrl;
            }

            /**
             * The state is a string that may be null, so compare in the form
             * "nostart".equals(getLiveState()).
             */
            public String getLiveState() {
                return liveState;
            }

            public void setLiveState(String liveState) {
                this.liveState = liveState;
            }

            public String getHeartbeatType() {
                return heartbeatType;
            }

            /**
             * Only this setter changes the value; the class never derives it from liveState or
             * resourceType.
             */
            public void setHeartbeatType(String heartbeatType) {
                this.heartbeatType = heartbeatType;
            }

            public String getDtBrand() {
                return dtBrand;
            }

            public void setDtBrand(String dtBrand) {
                this.dtBrand = dtBrand;
            }

            public String getDtTenant() {
                return dtTenant;
            }

            public void setDtTenant(String dtTenant) {
                this.dtTenant = dtTenant;
            }

            public ResourceDetailDTOBean getResourceDetailDTO() {
                return resourceDetailDTO;
            }

            public void setResourceDetailDTO(ResourceDetailDTOBean resourceDetailDTO) {
                this.resourceDetailDTO = resourceDetailDTO;
            }

            /**
             * Stream addresses of a live resource.
             */
            public static class ResourceDetailDTOBean implements Serializable {
                private String sid;
                /** Start of the live, epoch milliseconds. */
                private long startTimeDate;
                /**
                 * Two address pairs follow, each a primary and a backup1 string; either may be
                 * null or empty, so a reader can fall back from one to the other.
                 */
                private String rtmpPushAddrPrimary;
                private String rtmpPushAddrBackup1;
                private String rtmpAddrAppPrimary;
                private String rtmpAddrAppBackup1;
                /** Replay address once the live has ended. */
                private String recAddrApp;

                public String getSid() {
                    return sid;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                /**
                 * Time left before the start is startTimeDate minus System.currentTimeMillis();
                 * e.g. a difference of 90000 is 90 seconds, and a negative one means the start has
                 * passed. It is 0 until set.
                 */
                public long getStartTimeDate() {
                    return startTimeDate;
                }

                public void setStartTimeDate(long startTimeDate) {
                    this.startTimeDate = startTimeDate;
                }

                public String getRtmpPushAddrPrimary() {
                    return rtmpPushAddrPrimary;
                }

                public void setRtmpPushAddrPrimary(String rtmpPushAddrPrimary) {
                    this.rtmpPushAddrPrimary = rtmpPushAddrPrimary;
                }

                public String getRtmpPushAddrBackup1() {
                    return rtmpPushAddrBackup1;
                }

                public void setRtmpPushAddrBackup1(String rtmpPushAddrBackup1) {
                    this.rtmpPushAddrBackup1 = rtmpPushAddrBackup1;
                }

                public String getRtmpAddrAppPrimary() {
                    return rtmpAddrAppPrimary;
                }

                public void setRtmpAddrAppPrimary(String rtmpAddrAppPrimary) {
                    this.rtmpAddrAppPrimary = rtmpAddrAppPrimary;
                }

                public String getRtmpAddrAppBackup1() {
                    return rtmpAddrAppBackup1;
                }

                public void setRtmpAddrAppBackup1(String rtmpAddrAppBackup1) {
                    this.rtmpAddrAppBackup1 = rtmpAddrAppBackup1;
                }

                /**
                 * Null until set; nothing here ties it to liveState, so readers check both.
                 */
                public String getRecAddrApp() {
                    return recAddrApp;
                }

                public void setRecAddrApp(String recAddrApp) {
                    this.recAddrApp = recAddrApp;
                }
            }
        }
    }
}
