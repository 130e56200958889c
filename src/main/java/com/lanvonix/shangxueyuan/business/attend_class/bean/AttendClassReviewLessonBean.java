/*
 * Carries the evaluation summary of one lesson in data. It holds the overall rate, the count of
 * evaluations, one average per evaluation item and one count per label. The fields are only filled
 * and read; no totals are worked out here, so every figure is as the server sent it.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /lesson-center/topic/get: the summary of a lesson's evaluations (overall rate,
 * average per item, label counts, number of evaluations).
 */
public class AttendClassReviewLessonBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Evaluation summary; hasTopic is false while nobody has evaluated the lesson. */
    public static class DataBean {
        /**
         * Primitive, so a response without it reads as no evaluations yet.
         */
        private boolean hasTopic;
        /**
         * An int that is 0 when absent.
         */
        private int topicCount;
        /**
         * A float, so the overall score can be fractional, e.g. 4.5.
         */
        private float rate;
        /**
         * May be null when the response carries no items; callers must check before looping.
         */
        private List<EvaluationListBean> evaluationList;
        private List<LabelListBean> labelList;

        public boolean isHasTopic() {
            return hasTopic;
        }

        public void setHasTopic(boolean hasTopic) {
            this.hasTopic = hasTopic;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public List<EvaluationListBean> getEvaluationList() {
            return evaluationList;
        }

        public void setEvaluationList(List<EvaluationListBean> evaluationList) {
            this.evaluationList = evaluationList;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        /** Average score of one evaluation item. */
        public static class EvaluationListBean {
            /**
             * A primitive int here, while the submit body uses a boxed Integer for the same id.
             */
            private int rateId;
            private String rateName;
            /**
             * A float average, so it can fall between whole stars, e.g. 3.7.
             */
            private float rate;

            public int getRateId() {
                return rateId;
            }

            public void setRateId(int rateId) {
                this.rateId = rateId;
            }

            public String getRateName() {
                return rateName;
            }

            public void setRateName(String rateName) {
                this.rateName = rateName;
            }

            public float getRate() {
                return rate;
            }

            public void setRate(float rate) {
                this.rate = rate;
            }
        }

        /** How many evaluations chose one label. */
        public static class LabelListBean {
            /**
             * Labels arrive by name here, while the submit body sends them as numeric ids.
             */
            private String labelName;
            /**
             * An int that is 0 when absent.
             */
            private int count;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
