/*
 * Teacher profile to save. Subject codes travel as one String, and ynSchoolList starts at 1 while
 * the other ints start at 0.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class SaveTeacherInfoRequest {
    /**
     * realName : haha
     * schoolId : 23
     * subjectCodes : ['...','...']
     * stage : 1
     * ynAuditAgain : 1
     */

    public String realName;
    public int schoolId;
    public String subjectCodes;
    public int stage;
    public int ynSchoolList=1;//默认有学校
    public int ynAuditAgain;
}
