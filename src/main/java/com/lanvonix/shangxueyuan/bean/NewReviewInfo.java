package com.lanvonix.shangxueyuan.bean;

import java.util.ArrayList;

/**
 * Teacher information sent for audit, as read back for the review screen: ReviewInfo plus the
 * subjects offered per stage.
 */
public class NewReviewInfo extends ReviewInfo {
    public ArrayList<StageRefSubjectsBean> stageRefSubjects;

    /** A stage and its subjects. */
    public static class StageRefSubjectsBean implements java.io.Serializable {
        public int stage;
        public String stageName;
        public ArrayList<SubjectBean> subjects;
    }
}
