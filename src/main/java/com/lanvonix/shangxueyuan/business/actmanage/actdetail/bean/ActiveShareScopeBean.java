package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import java.util.List;

/**
 * One share scope offered for an activity, briefing, course or moment: key (all-public,
 * same-school, groups...), its label, and for the groups scope the groups one may pick.
 */
public class ActiveShareScopeBean {

    public String key;
    public String value;
    public List<GroupBean> groups;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    /**
     * A co-op group the content can be shared to.
     */
    public static class GroupBean {
        public String groupId;
        public String groupName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

    }
}
