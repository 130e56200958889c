/*
 * Holds one lesson entry of a paged lesson list, as a plain mutable bean with no base class. Its
 * fields overlap with the home page DataBean but differ in type and naming. lessonType is text
 * with a separate int lessonTypeCode, and grade and subject are single strings with no Name
 * variants. It also adds publication and list-type fields and canView. Its only derived value is
 * getStage_subject.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

public class AttendClassPageBean {

    private String commentTag;
    private String lessonReviewId;
    private String lessonName;
    private int stageCode;
    private String stageName;
    private String subject;
    private String lectureTeacherName;
    private String grade;
    private String lectureTeacherOrganization;
    /**
     * Text form of the lesson type. The numeric form is held apart in lessonTypeCode, and nothing
     * keeps the two in step.
     */
    private String lessonType;
    private int lessonTypeCode;
    private String courseIntroduction;
    private String coverUrl;
    /**
     * The counts, visit code and score are primitives, so they read 0 until set.
     */
    private int replyCount;
    private int visitCount;
    private int visitCode;
    private float lessonScore;
    /**
     * publicName and publicDate are plain strings, and publicDate is never parsed into a
     * timestamp.
     */
    private String publicName;
    private String publicDate;
    private String listType;
    private String lessonStatus;
    /**
     * The start and end times each come as a string and as a long timestamp, set independently, so
     * nothing keeps each pair consistent.
     */
    private String startLessonTime;
    private long startLessonTimeTimestamp;
    private String endLessonTime;
    private long endLessonTimeTimestamp;
    /**
     * Stored as an int, not a boolean. The bean gives its values no meaning.
     */
    private int canView;
    private String mobileSilent;

    /**
     * Same layout as the home bean's version, but built from grade and subject instead of name
     * fields. Null parts become empty, so stage "A", grade null and subject "C" give "A  C".
     */
    public String getStage_subject(){
        String stageText = stageName==null?"":stageName;
        String gradeText = grade==null?"":grade;
        String subjectText = subject == null ? "" : subject;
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

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * Set independently of the string returned by getLessonType.
     */
    public int getLessonTypeCode() {
        return lessonTypeCode;
    }

    public void setLessonTypeCode(int lessonTypeCode) {
        this.lessonTypeCode = lessonTypeCode;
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


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getCommentTag() {
        return commentTag;
    }

    public void setCommentTag(String commentTag) {
        this.commentTag = commentTag;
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

    public int getCanView() {
        return canView;
    }

    public void setCanView(int canView) {
        this.canView = canView;
    }
}
