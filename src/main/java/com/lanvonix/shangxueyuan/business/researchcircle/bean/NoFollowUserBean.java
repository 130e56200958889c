package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Users suggested for following (/moment-center/follower/recommend/users,
 * /moment-center/follower/group/noFollowUsers).
 */
public class NoFollowUserBean extends BaseResponse {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One suggested user (or group, by followToType) with the viewer's follow state (0 none,
     * 1 following, 2 mutual, 3 followed by them) and the texts of its card. isSelected is the
     * bulk-follow dialog's own mark.
     */
    public static class DataBean implements Serializable {

        public String followToId;
        /** "user" or "group". */
        public String followToType;
        public int followState;
        public String name;
        public String avatarUrl;
        public int fansNum;
        public int momentNum;
        public String tag;
        public String jobName;
        public int jobCode;
        public String schoolName;
        public String workPlaceName;
        public RegionBean region;
        public List<StageRefSubjectCodesBean> stageRefSubjectCodes;
        public boolean isSelected;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getMomentNum() {
            return momentNum;
        }

        public void setFollowState(int followState) {
            this.followState = followState;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public static class RegionBean implements Serializable {

            public String cityName;
            public String areaName;
        }

        /** A stage the user teaches with its subjects. */
        public static class StageRefSubjectCodesBean implements Serializable {

            public String stageName;
            public List<SubjectsBean> subjects;

            public static class SubjectsBean implements Serializable {

                public String subjectName;
            }
        }
    }
}
