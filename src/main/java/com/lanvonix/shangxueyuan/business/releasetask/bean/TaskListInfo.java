/*
 * Models a paged reply of student submissions. data holds one page of rows, the read and unread
 * counts, and a flag for confirming all receivers. Each row joins three parts: what the student
 * handed in, the teacher's comment on it, and the student's identity. Every nested class
 * implements Serializable, so a row serializes with all its parts. Getters return fields directly,
 * lists included, so changes made to a returned list show up in the bean.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.VoiceWithTimeDTOBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.ImageWithSnapshotListBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.VideoWithSnapshotListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /interation-center/task/teacher/submit/task/list/v2: one page of the students'
 * submissions of a task for one class and comment tab, with the read counts.
 */
public class TaskListInfo extends BaseResponse {
    /**
     * This field stays null unless something sets it, so callers check it before walking down to
     * the rows or the counts.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public StudentSubmitTaskInfoBean studentSubmitTaskInfo;
        /**
         * The nested ReadCountBean also has a field named readCount. So data.readCount.readCount
         * is the read number, and data.readCount.unReadCount is the unread number.
         */
        public ReadCountBean readCount;
        /**
         * This flag is false unless it is set. Its getter uses the is-prefix, unlike most getters
         * in this reply.
         */
        public boolean allowConfirmAllReceiver;

        public StudentSubmitTaskInfoBean getStudentSubmitTaskInfo() {
            return studentSubmitTaskInfo;
        }

        public ReadCountBean getReadCount() {
            return readCount;
        }

        public boolean isAllowConfirmAllReceiver() {
            return allowConfirmAllReceiver;
        }

        /** How many receivers have read the task and how many have not. */
        public static class ReadCountBean implements Serializable {
            public int readCount;
            public int unReadCount;

            public int getReadCount() {
                return readCount;
            }

            public int getUnReadCount() {
                return unReadCount;
            }
        }

        /** One page of submissions. */
        public static class StudentSubmitTaskInfoBean implements Serializable {
            public int pageIndex;
            public int totalPage;
            /**
             * total has no getter, unlike pageIndex and totalPage, so it can only be read through
             * the public field.
             */
            public int total;
            /**
             * This list stays null unless it is set, and getRows hands back the list itself rather
             * than a copy.
             */
            public List<RowsBean> rows;

            public int getPageIndex() {
                return pageIndex;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            /** One student's submission with the teacher's comment on it. */
            public static class RowsBean implements Serializable {
                public TaskInfoBean taskInfo;
                public TaskCommentBean taskComment;
                public StudentInfoBean studentInfo;
                public int commentType;
                /**
                 * The field isRead and the method isRead() share a name, which Java allows because
                 * fields and methods live in separate namespaces.
                 */
                public boolean isRead;

                public TaskInfoBean getTaskInfo() {
                    return taskInfo;
                }

                public TaskCommentBean getTaskComment() {
                    return taskComment;
                }

                public StudentInfoBean getStudentInfo() {
                    return studentInfo;
                }

                public boolean isRead() {
                    return isRead;
                }

                public static class StudentInfoBean implements Serializable {
                    public String userId;
                    public String userName;
                    public String headImage;

                    public String getUserName() {
                        return userName;
                    }

                    public String getHeadImage() {
                        return headImage;
                    }
                }

                /** The teacher's comment; voiceTime in seconds, voiceDuration in milliseconds. */
                public static class TaskCommentBean implements Serializable {
                    public String commentContent;
                    public int commentRate;
                    /**
                     * commentRate holds a number and commentRateName holds text. They are separate
                     * fields, and nothing here derives one from the other.
                     */
                    public String commentRateName;
                    public String commentUserName;
                    public String voiceUrl;
                    public int voiceTime;
                    /**
                     * Given the units above, a 5-second clip has voiceTime 5 and voiceDuration
                     * 5000. Only voiceTime has a getter.
                     */
                    public int voiceDuration;

                    public String getCommentContent() {
                        return commentContent;
                    }

                    public int getCommentRate() {
                        return commentRate;
                    }

                    public String getCommentRateName() {
                        return commentRateName;
                    }

                    public String getCommentUserName() {
                        return commentUserName;
                    }

                    public String getVoiceUrl() {
                        return voiceUrl;
                    }

                    public int getVoiceTime() {
                        return voiceTime;
                    }
                }

                /** What the student handed in. */
                public static class TaskInfoBean implements Serializable {
                    public String taskId;
                    public String content;
                    public String taskStatus;
                    public long taskStartAt;
                    /**
                     * The submitter's name and avatar appear here and again in studentInfo; this
                     * class does not keep the two copies equal.
                     */
                    public String userName;
                    public String userHeadImage;
                    /**
                     * Media come twice: as plain path lists (imageList, voiceList, videoList) and
                     * as the richer lists with times or snapshots. Only the richer lists have
                     * getters.
                     */
                    public List<String> imageList;
                    public List<String> voiceList;
                    public List<String> videoList;
                    public int voiceDuration;
                    public List<VoiceWithTimeDTOBean> voiceWithTimeList;
                    public List<VideoWithSnapshotListBean> videoWithSnapshotList;
                    public List<ImageWithSnapshotListBean> imageWithSnapshotList;

                    public String getContent() {
                        return content;
                    }

                    public String getTaskStatus() {
                        return taskStatus;
                    }

                    public long getTaskStartAt() {
                        return taskStartAt;
                    }

                    public String getUserName() {
                        return userName;
                    }

                    public String getUserHeadImage() {
                        return userHeadImage;
                    }

                    public List<VoiceWithTimeDTOBean> getVoiceWithTimeList() {
                        return voiceWithTimeList;
                    }

                    public List<VideoWithSnapshotListBean> getVideoWithSnapshotList() {
                        return videoWithSnapshotList;
                    }

                    public List<ImageWithSnapshotListBean> getImageWithSnapshotList() {
                        return imageWithSnapshotList;
                    }
                }
            }
        }
    }
}
