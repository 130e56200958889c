package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Scopes a resource can be shared to; the "groups" scope carries the groups it may go to.
 */
public class NewScopeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One scope: key, shown value and (for "groups") its groups.
     */
    public static class DataBean {
        private String key;
        private String value;
        private List<CoopGroupBean> groups;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public List<CoopGroupBean> getGroups() {
            return groups;
        }
    }
}
