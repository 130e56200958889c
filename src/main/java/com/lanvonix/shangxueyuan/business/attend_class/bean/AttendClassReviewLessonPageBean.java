/*
 * Holds one row of the evaluation list, with no wrapper, so callers handle the paging around it.
 * It carries the author's name, icon and school, the score, the label names, two texts and the
 * attached media. Nothing here is derived or checked; each value is kept as received.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import java.util.List;

/**
 * One row of /lesson-center/topic/list: an evaluation with its author, score, labels, texts and
 * attached media.
 */
public class AttendClassReviewLessonPageBean {
    private String topicId;
    private String creatorName;
    private String creatorIcon;
    private String creatorSchool;
    /**
     * A float score, unlike the whole star rates sent in the submit body.
     */
    private float rate;
    /**
     * Label names as text, ready to show, unlike the numeric ids sent in the submit body.
     */
    private List<String> labelList;
    private String advantage;
    private String recommendation;
    /**
     * May be null or empty when the evaluation has no attachments.
     */
    private List<MediaListBean> mediaList;
    /**
     * A long timestamp, 0 when absent; it is stored as it arrives and not formatted here.
     */
    private long createDate;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorIcon() {
        return creatorIcon;
    }

    public void setCreatorIcon(String creatorIcon) {
        this.creatorIcon = creatorIcon;
    }

    public String getCreatorSchool() {
        return creatorSchool;
    }

    public void setCreatorSchool(String creatorSchool) {
        this.creatorSchool = creatorSchool;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /** An attached image or video: its url and, for a video, its snapshot cover. */
    public static class MediaListBean {
        private String materialUrl;
        /**
         * Null or empty for an image; a video row uses it as its cover picture.
         */
        private String snapshotCover;

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public String getSnapshotCover() {
            return snapshotCover;
        }

        public void setSnapshotCover(String snapshotCover) {
            this.snapshotCover = snapshotCover;
        }
    }
}
