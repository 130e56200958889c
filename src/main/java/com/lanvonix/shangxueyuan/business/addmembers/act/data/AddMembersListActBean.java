/*
 * Request parameters for a paged member list, extending the shared list bean with a course id,
 * cooperation group ids and a school user type. Two constructors cover the two uses: a filtered
 * listing and a name-or-mobile search.
 */
package com.lanvonix.shangxueyuan.business.addmembers.act.data;

import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersListBaseBean;

import java.util.List;

public class AddMembersListActBean extends AddMembersListBaseBean {
    private long courseId;
    //    【协作组id】
    private List<Long> groupIds;
    // 学校身份
    private int userType;

    /**
     * Filter form: sets the page, the area, stage and subject filters, the group ids and the
     * choose-all flag, but leaves nameOrMobile unset.
     */
    public AddMembersListActBean(int pageIndex, long courseId, List<Long> groupIds, String type,
                                 int userType,List<Long> areaIds,List<Integer> stageCodes,List<Integer> subjectCodes,boolean chooseAll) {
        this.pageIndex = pageIndex;
        this.courseId = courseId;
        this.type = type;
        this.userType = userType;
        this.areaIds = areaIds;
        this.stageCodes =stageCodes;
        this.subjectCodes =subjectCodes;
        this.chooseAll = chooseAll;
        this.groupIds = groupIds;
    }

    /**
     * Search form: sets only the page, course, type, user type and search text; groupIds stays
     * null, and the filter lists and choose-all flag are not set here.
     */
    public AddMembersListActBean(int pageIndex, long courseId, String type, int userType, String nameOrMobile) {
        this.pageIndex = pageIndex;
        this.courseId = courseId;
        this.type = type;
        this.userType = userType;
        this.nameOrMobile = nameOrMobile;
    }

    public long getCourseId() {
        return courseId;
    }

    public List<Long> getGroupIds() {
        return groupIds;
    }

    public int getUserType() {
        return userType;
    }
}
