package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /user-center/listSubjectByStage: the subjects of a stage.
 */
public class SubjectListBean extends BaseResponse {

    private ArrayList<SubjectBean> data;

    public ArrayList<SubjectBean> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectBean> data) {
        this.data = data;
    }

    /**
     * One subject; an empty code means all subjects.
     */
    public static class SubjectBean implements Serializable {
        private String code;
        private String name;
        /** Local selection flag. */
        private boolean selected;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
