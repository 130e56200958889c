/*
 * Holds the parsed register-info reply in DataBean: the saved name, stage, subject codes and
 * school, plus the stage list and, per stage number, the subjects to choose from. Values are set
 * only by deserialization; an absent int reads 0 and an absent list null.
 */
package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.List;

/**
 * Answer of /user-center/get/register/teacherInfo: the teacher's saved register info and the
 * stages and per-stage subjects to choose from.
 */
public class RegisterInfoBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 1: the teacher already has info (prefilled, school choice hidden). */
        private int ynSchoolList;
        private String name;
        /**
         * Stage number; it matches the stage field of an entry in stageRefSubjects, e.g. stage 2
         * selects the entry whose getStage() is 2.
         */
        private int stage;
        /**
         * The teacher's chosen subjects as integer codes; null when the reply omits them.
         */
        private List<Integer> subjectCodes;
        private SchoolBean school;
        private List<Stage> stages;
        private List<StageRefSubjectsBean> stageRefSubjects;

        public int getYnSchoolList() {
            return ynSchoolList;
        }

        public String getName() {
            return name;
        }

        public int getStage() {
            return stage;
        }

        public List<Integer> getSubjectCodes() {
            return subjectCodes;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public List<Stage> getStages() {
            return stages;
        }

        public List<StageRefSubjectsBean> getStageRefSubjects() {
            return stageRefSubjects;
        }

        /** The subjects that can be chosen under one stage. */
        public static class StageRefSubjectsBean {
            private int stage;
            private List<SubjectBean> subjects;

            public int getStage() {
                return stage;
            }

            public List<SubjectBean> getSubjects() {
                return subjects;
            }
        }
    }
}
