package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Key/value list (book versions, document types, rounds).
 */
public class KeyValueBean {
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
