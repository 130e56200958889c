/*
 * The body a caller fills to submit one evaluation of a lesson. It carries the star scores per
 * item, the chosen label ids, two free texts and the urls of files already uploaded. The class
 * only carries data and checks none of it.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import java.util.List;

/**
 * Body of /lesson-center/topic/reply: one user's evaluation of a lesson (scores per item, labels,
 * strengths, suggestions and attachments).
 */
public class AttendClassMySubmitBean {
    private String lessonId;
    private List<EvaluationListBean> evaluationList;
    /**
     * Labels are sent as numeric ids here, while the evaluation list screen receives them back as
     * names.
     */
    private List<Integer> labelList;
    private String advantage;
    private String recommendation;
    /**
     * Carries urls only, so each file must be uploaded first and its url put here.
     */
    private List<FilesBean> files;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public List<EvaluationListBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationListBean> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public List<Integer> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Integer> labelList) {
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

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /** The score (stars) given to one evaluation item. */
    public static class EvaluationListBean {
        /**
         * Boxed Integer, so it can be left null, unlike rate.
         */
        private Integer rateId;
        /**
         * A primitive that sends 0 when no stars are given.
         */
        private int rate;

        public Integer getRateId() {
            return rateId;
        }

        public void setRateId(Integer rateId) {
            this.rateId = rateId;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }

    /** An uploaded attachment. */
    public static class FilesBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
