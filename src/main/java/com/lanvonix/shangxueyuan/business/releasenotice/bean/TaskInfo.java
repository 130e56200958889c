/*
 * Response holder for a teacher's task detail, with two parts under data: TaskInfoDetailBean for
 * the task content and a list of TeacherTaskDetailClassInfoBean, one per receiver. Each receiver
 * in turn holds TeacherCommentCountsBean entries, one per tab. DataBean and the classes nested in
 * it implement Serializable, so data can be handed on by itself. Their fields are public with
 * getters and no setters, so they are filled by parsing or by direct assignment.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.ImageWithSnapshotListBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.VideoWithSnapshotListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /interation-center/task/teacher/detail/get/v2: the task and, per receiving class or
 * group, the counts of its comment tabs. Also posted on RxBus after a load.
 */
public class TaskInfo extends BaseResponse {
    private DataBean data;

    /**
     * Leaves data null until a parser or the other constructor supplies it.
     */
    public TaskInfo() {
    }

    /**
     * Wraps an already built DataBean as it is; no copy is made.
     */
    public TaskInfo(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Public and without setters, so outside code can assign these directly as well as read
         * them through the getters.
         */
        public TaskInfoDetailBean taskInfoDetail;
        public List<TeacherTaskDetailClassInfoBean> teacherTaskDetailGroupInfo;

        public TaskInfoDetailBean getTaskInfoDetail() {
            return taskInfoDetail;
        }

        public List<TeacherTaskDetailClassInfoBean> getTeacherTaskDetailGroupInfo() {
            return teacherTaskDetailGroupInfo;
        }

        /** The task as its creator wrote it; times are epoch milliseconds. */
        public static class TaskInfoDetailBean implements Serializable {
            /**
             * An unset string field stays null, so readers should check title, content and the
             * head image before use.
             */
            public String taskId;
            public String title;
            public String content;
            public String createUserHeadImage;
            /**
             * Primitive longs, so a missing start or end time reads as 0.
             */
            public long taskStartAt;
            public long taskEndAt;
            /**
             * The plain path lists sit beside the typed lists further down; voiceList and
             * videoList have no getters and are reachable only through the public fields.
             */
            public List<String> imageList;
            public List<String> voiceList;
            public List<String> videoList;
            public List<VoiceWithTimeDTOBean> voiceWithTimeList;
            public List<VideoWithSnapshotListBean> videoWithSnapshotList;
            public List<ImageWithSnapshotListBean> imageWithSnapshotList;

            public String getTaskId() {
                return taskId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateUserHeadImage() {
                return createUserHeadImage;
            }

            public long getTaskStartAt() {
                return taskStartAt;
            }

            public long getTaskEndAt() {
                return taskEndAt;
            }

            public List<String> getImageList() {
                return imageList;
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

        /** One receiving class or group with the counts of its comment tabs. */
        public static class TeacherTaskDetailClassInfoBean implements Serializable {
            public String receiverId;
            public String receiverName;
            /**
             * One entry per tab in the order received; null when the reply leaves the field out.
             */
            public List<TeacherCommentCountsBean> teacherCommentCounts;

            public String getReceiverId() {
                return receiverId;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public List<TeacherCommentCountsBean> getTeacherCommentCounts() {
                return teacherCommentCounts;
            }

            /** One tab: its comment type, its name and how many submissions it holds. */
            public static class TeacherCommentCountsBean implements Serializable {
                /**
                 * commentType identifies the tab, while count is a primitive that reads 0 when
                 * absent.
                 */
                public int commentType;
                public String commentName;
                public int count;

                public int getCommentType() {
                    return commentType;
                }

                public String getCommentName() {
                    return commentName;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
