/*
 * Wraps the list of scopes an activity may be joined under. Each DataBean pairs a scope key with
 * its display label, and the list stays null until set.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /course-center/activity/scope/list: who may join an activity.
 */
public class ActJoinScopeBean extends BaseStatusBean {

    /**
     * May be null when unset. getData returns this same list, not a copy.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A join scope: its key (e.g. groups) and label.
     */
    public static class DataBean {
        /**
         * Both are plain Strings. Nothing here checks that a key matches its label or that keys
         * are unique.
         */
        public String scope;
        public String scopeName;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }

    }
}
