package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Applications to join the co-op groups the user leads (/user-hub/coopGroup/listProposer/v2).
 */
public class CoopGroupListProposerBean extends BaseStatusBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One applicant: who asked to join which group, and when (epoch milliseconds).
     */
    public static class DataBean implements Serializable {
        public String userId;
        public String name;
        public String icon;
        public String jobName;
        public String userTag;
        public long applyTime;
        public JobBean job;
        public SchoolBean school;
        public RegionBean region;
        public WorkPlaceBean workPlace;
        public List<StageRefSubjectsBean> stageRefSubjects;
        public CoopGroupBean coopGroup;

        /**
         * The group applied to.
         */
        public static class CoopGroupBean implements Serializable {
            public String groupId;
            public String groupName;
            public String groupLogo;
        }

        /**
         * A stage with the applicant's subjects in it.
         */
        public static class StageRefSubjectsBean implements Serializable {
            public SubjectsBean stage;
            public List<SubjectsBean> subjects;
        }

        /**
         * A stage or subject: code and name.
         */
        public static class SubjectsBean implements Serializable {
            public int code;
            public String name;
        }

        /**
         * The applicant's job; its code picks which details a row shows.
         */
        public static class JobBean implements Serializable {
            public int code;
            public String name;
        }

        public static class SchoolBean implements Serializable {
            public String schoolId;
            public String schoolName;
        }

        public static class RegionBean implements Serializable {
            public String provName;
            public String cityName;
            public String areaName;
        }

        public static class WorkPlaceBean implements Serializable {
            public String id;
            public String workPlaceName;
        }
    }
}
