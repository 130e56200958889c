/*
 * Response model for one group's details: it extends BaseStatusBean and carries its payload in the
 * nested DataBean held by data. DataBean mixes public fields, which callers read directly, with
 * private ones reached only through accessors. Its name helpers turn a missing stage, subject,
 * region or school into an empty string. Only the school name can still come back null, when a
 * school object exists without a name.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;

import java.io.Serializable;

//群组信息 Response
public class CoopGroupInfoBean extends BaseStatusBean {

    /**
     * Payload of the response. It stays null until assigned, so callers of getData must handle
     * null.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization of an instance also writes the stage, subject, region and school objects
     * it references, unless they are null.
     */
    public static class DataBean implements Serializable {

        public String groupId;
        /**
         * Starts at -100 instead of the int default 0, so it reads -100 until something assigns
         * it, which keeps an unset value apart from 0.
         */
        public int joinStatus = -100;
        /**
         * This field has no accessor, and neither do joinStatus, followState, isJoined,
         * managerJobName or isAssistantManager; all of them are reached only as public fields.
         */
        public int fansNum;
        public String groupName;
        public String groupLogo;
        public int groupRange;
        public int ynAudited;
        public String inviteCode;
        public boolean isManager;//当前用户是否是管理员
        public String managerId;
        public boolean isSchoolPlanGroup;
        public boolean isJoined;
        public int followState;
        /**
         * These private nested objects are reached through their getters and setters or through
         * the name helpers below. Any of them may be null.
         */
        private SubjectBean stage;
        private SubjectBean subject;
        private TeacherInfo.UserRegion region;
        private CooperationListBean.SchoolBean school;
        public String managerJobName;   //管理员
        private String introduction; //群简介
        public int memberNum;//群成员
        public int focusedNum;//关注人群数
        public String managerName; //群主名称
        private int limitRange;
        public boolean isFocused;//判断当前用户是否已关注
        public boolean isAssistantManager;
        private int momentNum;//动态数量

        /**
         * Returns the stage name, or "" when the stage or its name is null. getSubjectName works
         * the same way for the subject.
         */
        public String getStageName() {
            if (stage == null) {
                return "";
            }
            return (stage.getName() != null ? stage.getName() : "");
        }

        public String getSubjectName() {
            if (subject == null) {
                return "";
            }
            return subject.getName() != null ? subject.getName() : "";
        }

        /**
         * Joins the province, city and area names in that order with no separator, skipping any
         * part that is null or empty. For example, province "P", an empty city and area "A" give
         * "PA". A null region gives "", and so does a region with all three parts blank.
         */
        public String getRegionName() {
            if (region == null) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(region.getProvName())) {
                stringBuilder.append(region.getProvName());
            }
            if (!TextUtils.isEmpty(region.getCityName())) {
                stringBuilder.append(region.getCityName());
            }
            if (!TextUtils.isEmpty(region.getAreaName())) {
                stringBuilder.append(region.getAreaName());
            }
            return stringBuilder.toString();
        }

        /**
         * Unlike the stage and subject helpers, this passes the school's name through unchanged.
         * It yields "" only when the school itself is null, and null when a school is present
         * without a name.
         */
        public String getSchoolName() {
            if (school == null) {
                return "";
            }
            return school.getSchoolName();
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        public int getGroupRange() {
            return groupRange;
        }

        public void setGroupRange(int groupRange) {
            this.groupRange = groupRange;
        }

        public int getYnAudited() {
            return ynAudited;
        }

        public void setYnAudited(int ynAudited) {
            this.ynAudited = ynAudited;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        /**
         * For the public fields, these accessors and direct field access touch the same storage,
         * so a value written either way is seen by both.
         */
        public boolean isIsManager() {
            return isManager;
        }

        public void setIsManager(boolean isManager) {
            this.isManager = isManager;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public SubjectBean getStage() {
            return stage;
        }

        public void setStage(SubjectBean stage) {
            this.stage = stage;
        }

        public SubjectBean getSubject() {
            return subject;
        }

        public void setSubject(SubjectBean subject) {
            this.subject = subject;
        }

        public TeacherInfo.UserRegion getRegion() {
            return region;
        }

        public void setRegion(TeacherInfo.UserRegion region) {
            this.region = region;
        }

        public CooperationListBean.SchoolBean getSchool() {
            return school;
        }

        public void setSchool(CooperationListBean.SchoolBean school) {
            this.school = school;
        }

        public boolean isIsSchoolPlanGroup() {
            return isSchoolPlanGroup;
        }

        public void setIsSchoolPlanGroup(boolean isSchoolPlanGroup) {
            this.isSchoolPlanGroup = isSchoolPlanGroup;
        }

        public boolean isIsFocused() {
            return isFocused;
        }

        public void setIsFocused(boolean focused) {
            isFocused = focused;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public int getFocusedNum() {
            return focusedNum;
        }

        public void setFocusedNum(int focusedNum) {
            this.focusedNum = focusedNum;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getLimitRange() {
            return limitRange;
        }

        public void setLimitRange(int limitRange) {
            this.limitRange = limitRange;
        }

        public int getMomentNum() {
            return momentNum;
        }

        public void setMomentNum(int momentNum) {
            this.momentNum = momentNum;
        }
    }
}
