package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Visibility scopes a resource or post can be published with.
 */
public class ScopeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: key sent to the server and value shown.
     */
    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
