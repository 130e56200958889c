package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /cms-center/banner/getWebBanner: the banners of the home page.
 */
public class BannersBean extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: its picture and the page (web or jsbridge URL) it opens.
     */
    public static class DataBean {
        private String picture;
        private String url;
        private String title;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
