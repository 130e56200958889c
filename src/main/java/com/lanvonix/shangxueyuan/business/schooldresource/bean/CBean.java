package com.lanvonix.shangxueyuan.business.schooldresource.bean;

/**
 * Rich-text content of a resource (/asset-center/asset/content/detail/get).
 */
public class CBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The content as HTML.
     */
    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
