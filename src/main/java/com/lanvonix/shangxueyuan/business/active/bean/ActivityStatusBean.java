package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter choices of the activity square: the activity statuses (/course-center/activity/status), each a key sent back to the server
 * and a value shown to the user.
 */
public class ActivityStatusBean extends BaseStatusBean {
    private List<StatusBean> data;

    public List<StatusBean> getData() {
        return data;
    }

    public void setData(List<StatusBean> data) {
        this.data = data;
    }

    /**
     * One choice; selected is the list's own (not the server's) selection mark.
     */
    public static class StatusBean implements Serializable {
        private String key;
        private String value;
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
