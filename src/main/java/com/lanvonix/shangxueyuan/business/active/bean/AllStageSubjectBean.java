/*
 * Holds the stage-and-subject list as a two-level tree: the envelope's data is a list of stages,
 * and each stage carries its own list of subjects. Both levels keep a selected flag beside the
 * server fields, so a filter can mark one stage and one subject inside it without copying the
 * beans.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stages with their subjects (/user-center/listStageRefSubject), for the stage and subject filter.
 */
public class AllStageSubjectBean extends BaseStatusBean {
    /**
     * Declared as a concrete ArrayList, as are the subject lists, so the same mutable list passes
     * through getter and setter; it stays null until set, so callers check before iterating.
     */
    private ArrayList<StageInfoBean> data;

    public ArrayList<StageInfoBean> getData() {
        return data;
    }

    public void setData(ArrayList<StageInfoBean> data) {
        this.data = data;
    }

    /**
     * One stage and its subjects; selected marks the stage chosen in the list.
     */
    public static class StageInfoBean implements Serializable {
        /**
         * stage and stageName are separate fields; the filter keeps both of them together.
         */
        private String stage;
        private String stageName;
        /**
         * Subjects belonging to this stage only; null until set, so an empty stage and an unset
         * one both need a check.
         */
        private ArrayList<SubjectInfoBean> subjects;
        /**
         * Defaults to false, so a freshly read stage starts unselected until the list marks it.
         */
        private boolean selected;

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public ArrayList<SubjectInfoBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(ArrayList<SubjectInfoBean> subjects) {
            this.subjects = subjects;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One subject of a stage; selected marks the subject chosen in the list.
     */
    public static class SubjectInfoBean implements Serializable {
        /**
         * code and name travel together, like stage and stageName on the parent.
         */
        private String code;
        private String name;
        /**
         * Defaults to false; selecting a subject does not touch its stage's flag, so both levels
         * are set separately.
         */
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
