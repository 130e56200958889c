/*
 * Carries a course id and an optional member amount, both strings. The one-argument constructor
 * leaves mMemberAmount null, and the no-argument constructor leaves both null.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动成员详情
 **/
public class RefreshActMemberDetail {

    public String courseId;
    public String mMemberAmount;

    public RefreshActMemberDetail(String courseId) {
        this.courseId = courseId;
    }
    public RefreshActMemberDetail(String courseId,String memberAmount) {
        this.courseId = courseId;
        this.mMemberAmount = memberAmount;
    }

    public RefreshActMemberDetail()
    {}
}
