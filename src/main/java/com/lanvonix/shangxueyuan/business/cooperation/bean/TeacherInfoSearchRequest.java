package com.lanvonix.shangxueyuan.business.cooperation.bean;

/**
 * Body of the paged teacher search (user-center/teacherInfo/search/withPaging/v2): name or mobile,
 * optionally within a group's context, one page at a time.
 */
public class TeacherInfoSearchRequest {
    private String nameOrMobile;
    private long groupId;
    private int pageIndex;
    private int pageSize;

    public TeacherInfoSearchRequest(String nameOrMobile, long groupId, int pageIndex, int pageSize) {
        this.nameOrMobile = nameOrMobile;
        this.groupId = groupId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
