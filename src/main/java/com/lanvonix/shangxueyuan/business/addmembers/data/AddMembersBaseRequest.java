package com.lanvonix.shangxueyuan.business.addmembers.data;

import java.util.List;
import java.util.Set;

/**
 * Body fields shared by the add-member submissions. Either the picked users are sent
 * (userIds), or, with chooseAll, everyone matching the source type and filters except
 * excludeUserIds.
 */
public class AddMembersBaseRequest {
    //是否全选
    private boolean chooseAll;
    //来源: school / group / all
    private String type;
    private List<Long> areaIds;
    private List<Integer> stageCodes;
    private List<Integer> subjectCodes;
    //全选时排除的用户
    private Set<Long> excludeUserIds;
    //选中的用户
    private Set<Long> userIds;

    public boolean isChooseAll() {
        return chooseAll;
    }

    public void setChooseAll(boolean chooseAll) {
        this.chooseAll = chooseAll;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Long> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(List<Long> areaIds) {
        this.areaIds = areaIds;
    }

    public List<Integer> getStageCodes() {
        return stageCodes;
    }

    public void setStageCodes(List<Integer> stageCodes) {
        this.stageCodes = stageCodes;
    }

    public List<Integer> getSubjectCodes() {
        return subjectCodes;
    }

    public void setSubjectCodes(List<Integer> subjectCodes) {
        this.subjectCodes = subjectCodes;
    }

    public Set<Long> getExcludeUserIds() {
        return excludeUserIds;
    }

    public void setExcludeUserIds(Set<Long> excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
    }

    public Set<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(Set<Long> userIds) {
        this.userIds = userIds;
    }
}
