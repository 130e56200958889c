package com.lanvonix.shangxueyuan.bean;

/**
 * Answer of the maintenance-notice check; a data.url starting with http is shown instead of the
 * app.
 */
public class CheckServerStatusBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
