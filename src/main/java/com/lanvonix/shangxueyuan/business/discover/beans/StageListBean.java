package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /course-center/course/published/stage: the stages that have published courses.
 */
public class StageListBean extends BaseResponse {

    private ArrayList<StageBean> data;

    public ArrayList<StageBean> getData() {
        return data;
    }

    public void setData(ArrayList<StageBean> data) {
        this.data = data;
    }

    /**
     * One stage.
     */
    public static class StageBean implements Serializable {
        /** Stage id; empty for all stages. */
        private String key;
        /** Stage name. */
        private String value;
        /** Local selection flag. */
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
