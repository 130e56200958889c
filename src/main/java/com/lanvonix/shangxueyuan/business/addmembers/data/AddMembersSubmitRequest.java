/*
 * Submit request for adding members, with boxed optional ids and a self-join flag on top of the
 * base request fields.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

import java.util.List;

public class AddMembersSubmitRequest extends AddMembersBaseRequest {
    //活动ID
    private Long courseId;
    //组ID
    private Long groupId;
    //学校ID
    private Integer schoolId;
    //是否是自主加入(到学校)
    private Boolean isJoinByUserSelf;
    //创建教研活动：数组，班级ID
    private List<Long> groupIds;


    /**
     * Boxed fields stay null until set. The getters turn an unset group, school or course id into
     * 0 and an unset self-join flag into false, so callers cannot tell an unset value from zero.
     */
    public long getGroupId() {
        if (groupId == null) {
            return 0;
        }
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSchoolId() {
        if (schoolId == null) {
            return 0;
        }
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public boolean isJoinByUserSelf() {
        if (isJoinByUserSelf == null) {
            return false;
        }
        return isJoinByUserSelf;
    }

    public void setJoinByUserSelf(boolean joinByUserSelf) {
        isJoinByUserSelf = joinByUserSelf;
    }

    public long getCourseId() {
        if (courseId == null) {
            return 0;
        }
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * The group id list is returned as stored and may be null.
     */
    public List<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }
}
