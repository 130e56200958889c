/*
 * Holds the parsed home page template reply: data contains the list of components, each with a key
 * and a display name, set only by deserialization since nothing below data has setters.
 */
package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /cms-center/homepageTemplet/getHomepageTemplet: the components the brand's home page
 * shows, by key (e.g. Banner, Announcement, StationMessage).
 */
public class HomePageTempletBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits the list.
         */
        private List<ComponentsBean> components;

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public static class ComponentsBean {
            private String key;
            private String name;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }
        }
    }
}
