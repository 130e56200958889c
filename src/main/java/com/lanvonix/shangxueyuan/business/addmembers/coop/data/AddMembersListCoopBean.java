/*
 * Request body for one page of the collaboration-group member search, adding a group id and a
 * school id to the shared paging and filter fields. The view model builds it with one of two
 * constructors, depending on whether a keyword search is active.
 */
package com.lanvonix.shangxueyuan.business.addmembers.coop.data;

import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersListBaseBean;

import java.util.List;

public class AddMembersListCoopBean extends AddMembersListBaseBean {
    //协作组
    private long groupId;
    private int schoolId;


    public AddMembersListCoopBean(int pageIndex, int schoolId, long groupId, String type, List<Long> areaIds, List<Integer> stageCodes, List<Integer> subjectCodes, boolean chooseAll) {
        this.pageIndex = pageIndex;
        this.groupId = groupId;
        this.schoolId = schoolId;
        this.type = type;
        this.areaIds = areaIds;
        this.stageCodes = stageCodes;
        this.subjectCodes = subjectCodes;
        this.chooseAll = chooseAll;
    }

    /**
     * Keyword variant: leaves the area, stage and subject lists null and chooseAll false.
     */
    public AddMembersListCoopBean(int pageIndex, int schoolId, long groupId, String type, String nameOrMobile) {
        this.pageIndex = pageIndex;
        this.groupId = groupId;
        this.schoolId = schoolId;
        this.type = type;
        this.nameOrMobile = nameOrMobile;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getSchoolId() {
        return schoolId;
    }
}
