/*
 * Holds the response for one lesson-review home page. The status fields come from BaseStatusBean,
 * and the payload sits in a single DataBean. DataBean carries the lesson's descriptive fields,
 * counts and score, along with three times, each stored both as a long timestamp and as a string.
 * It also holds lists of course-ware resources and questionnaires. Apart from getters and setters,
 * its only derived value is getStage_subject, which builds one display line from the stage, grade
 * and subject names.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

public class AttendClassHomeBean extends BaseStatusBean {

    /**
     * Null until set, so callers must check it before reading any lesson field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field has a matching getter and setter. Getters return the stored reference as is, so
     * any list handed out is the same instance this bean holds.
     */
    public static class DataBean {

        private String lessonReviewId;
        private String lessonName;
        /**
         * Stage is kept twice, as an int code and as a display name. Only the name feeds
         * getStage_subject.
         */
        private int stageCode;
        private String stageName;
        /**
         * subjectName and gradeName are the texts that getStage_subject joins. The separate
         * subject and grade fields are never read by it.
         */
        private String subjectName;
        private String subject;
        private String lectureTeacherName;
        private String grade;
        private String gradeName;
        private String lectureTeacherOrganization;
        /**
         * An int here, whereas AttendClassPageBean stores lessonType as a String and keeps the int
         * under lessonTypeCode.
         */
        private int lessonType;
        private String courseIntroduction;
        private String coverUrl;
        /**
         * The counts, visit code and score are primitives, so they read 0 when never set.
         */
        private int replyCount;
        private int visitCount;
        private int visitCode;
        private float lessonScore;
        private String publicType;
        private String collaborationGroupId;
        /**
         * Two separate mobile-silent strings, a plain one and a current one. The bean never
         * relates or compares them.
         */
        private String mobileSilent;
        private String currentMobileSilent;
        /**
         * Each of the three times arrives as a long timestamp and as a string. Neither is derived
         * from the other, so they can disagree if they are set separately.
         */
        private long lessonCreateTimeTimestamp;
        private String lessonCreateTime;
        private long startLessonTimeTimestamp;
        private String startLessonTime;
        private long endLessonTimeTimestamp;
        private String endLessonTime;
        private String commentTag;
        private String lessonStatus;
        /**
         * Both lists stay null until set. No empty default is created.
         */
        private List<AttendClassCourseWareBean> lessonResourceVOList;
        private List<LessonQuestionnaireVOListBean> lessonQuestionnaireVOList;

        /**
         * Null parts become empty strings, and the result is stage + grade + two spaces + subject.
         * For example, "A", "B", "C" gives "AB  C", and all null gives just two spaces.
         */
        public String getStage_subject(){
            String stageText = stageName==null?"":stageName;
            String gradeText = gradeName==null?"":gradeName;
            String subjectText = subjectName == null ? "" : subjectName;
            return stageText + gradeText + "  " + subjectText;
        }

        public String getLessonReviewId() {
            return lessonReviewId;
        }

        public void setLessonReviewId(String lessonReviewId) {
            this.lessonReviewId = lessonReviewId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getLessonType() {
            return lessonType;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
        }

        public String getMobileSilent() {
            return mobileSilent;
        }

        public void setMobileSilent(String mobileSilent) {
            this.mobileSilent = mobileSilent;
        }

        public String getCurrentMobileSilent() {
            return currentMobileSilent;
        }

        public void setCurrentMobileSilent(String currentMobileSilent) {
            this.currentMobileSilent = currentMobileSilent;
        }

        public String getLectureTeacherName() {
            return lectureTeacherName;
        }

        public void setLectureTeacherName(String lectureTeacherName) {
            this.lectureTeacherName = lectureTeacherName;
        }

        public String getLectureTeacherOrganization() {
            return lectureTeacherOrganization;
        }

        public void setLectureTeacherOrganization(String lectureTeacherOrganization) {
            this.lectureTeacherOrganization = lectureTeacherOrganization;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public int getStageCode() {
            return stageCode;
        }

        public void setStageCode(int stageCode) {
            this.stageCode = stageCode;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getVisitCode() {
            return visitCode;
        }

        public void setVisitCode(int visitCode) {
            this.visitCode = visitCode;
        }

        public float getLessonScore() {
            return lessonScore;
        }

        public void setLessonScore(float lessonScore) {
            this.lessonScore = lessonScore;
        }

        public String getPublicType() {
            return publicType;
        }

        public void setPublicType(String publicType) {
            this.publicType = publicType;
        }

        public String getCollaborationGroupId() {
            return collaborationGroupId;
        }

        public void setCollaborationGroupId(String collaborationGroupId) {
            this.collaborationGroupId = collaborationGroupId;
        }

        public String getLessonStatus() {
            return lessonStatus;
        }

        public void setLessonStatus(String lessonStatus) {
            this.lessonStatus = lessonStatus;
        }

        public String getLessonCreateTime() {
            return lessonCreateTime;
        }

        public void setLessonCreateTime(String lessonCreateTime) {
            this.lessonCreateTime = lessonCreateTime;
        }

        /**
         * Long form of lessonCreateTime. It is 0 when it was never set.
         */
        public long getLessonCreateTimeTimestamp() {
            return lessonCreateTimeTimestamp;
        }

        public void setLessonCreateTimeTimestamp(long lessonCreateTimeTimestamp) {
            this.lessonCreateTimeTimestamp = lessonCreateTimeTimestamp;
        }

        public String getStartLessonTime() {
            return startLessonTime;
        }

        public void setStartLessonTime(String startLessonTime) {
            this.startLessonTime = startLessonTime;
        }

        public long getStartLessonTimeTimestamp() {
            return startLessonTimeTimestamp;
        }

        public void setStartLessonTimeTimestamp(long startLessonTimeTimestamp) {
            this.startLessonTimeTimestamp = startLessonTimeTimestamp;
        }

        public String getEndLessonTime() {
            return endLessonTime;
        }

        public void setEndLessonTime(String endLessonTime) {
            this.endLessonTime = endLessonTime;
        }

        public long getEndLessonTimeTimestamp() {
            return endLessonTimeTimestamp;
        }

        public void setEndLessonTimeTimestamp(long endLessonTimeTimestamp) {
            this.endLessonTimeTimestamp = endLessonTimeTimestamp;
        }

        public String getCommentTag() {
            return commentTag;
        }

        public void setCommentTag(String commentTag) {
            this.commentTag = commentTag;
        }


        public List<LessonQuestionnaireVOListBean> getLessonQuestionnaireVOList() {
            return lessonQuestionnaireVOList;
        }

        public void setLessonQuestionnaireVOList(List<LessonQuestionnaireVOListBean> lessonQuestionnaireVOList) {
            this.lessonQuestionnaireVOList = lessonQuestionnaireVOList;
        }

        public List<AttendClassCourseWareBean> getLessonResourceVOList() {
            return lessonResourceVOList;
        }

        public void setLessonResourceVOList(List<AttendClassCourseWareBean> lessonResourceVOList) {
            this.lessonResourceVOList = lessonResourceVOList;
        }

        /**
         * One entry of lessonQuestionnaireVOList: a name, an int type, an id and an upload time.
         */
        public static class LessonQuestionnaireVOListBean {

            private String questionnaireName;
            /**
             * Stored as a raw int. This class maps it to nothing.
             */
            private int questionnaireType;
            private String questionnaireId;
            /**
             * Kept only as text, with no timestamp beside it, unlike the lesson times in DataBean.
             */
            private String uploadTime;

            public String getQuestionnaireName() {
                return questionnaireName;
            }

            public void setQuestionnaireName(String questionnaireName) {
                this.questionnaireName = questionnaireName;
            }

            public int getQuestionnaireType() {
                return questionnaireType;
            }

            public void setQuestionnaireType(int questionnaireType) {
                this.questionnaireType = questionnaireType;
            }

            public String getQuestionnaireId() {
                return questionnaireId;
            }

            public void setQuestionnaireId(String questionnaireId) {
                this.questionnaireId = questionnaireId;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}
