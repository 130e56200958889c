/*
 * Model of one group in a cooperation list, adding membership flags, invite code, member count,
 * avatar list and the group's stage, subject, region and school on top of CoopGroupCreateBean. Its
 * name helpers mirror those in CoopGroupInfoBean.DataBean: a missing nested object becomes an
 * empty string. getCoopMemberSize picks the count from two sources, and getGroupAvatarHolder
 * returns a fixed placeholder resource. The nested SchoolBean is also the type of
 * CoopGroupInfoBean's school field.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;

import java.util.List;

public class CooperationListBean extends CoopGroupCreateBean {

    private String inviteCode;
    private boolean isManager;
    private boolean isAssistantManager;
    private boolean isMember;
    private String managerCall;
    private int groupUserNum;
    /**
     * Within this class, only the size of this list is used, as the fallback member count.
     */
    private List<String> userIcons;
    private SubjectBean stage;
    private SubjectBean subject;
    private TeacherInfo.UserRegion region;
    private SchoolBean school;

    /**
     * Prefers the explicit groupUserNum. Only when it is 0 does this fall back to the number of
     * entries in userIcons, or to 0 when that list is null. For example, groupUserNum 12 with 3
     * icons gives 12, while groupUserNum 0 with 3 icons gives 3. Any nonzero groupUserNum,
     * negative included, is returned unchanged.
     */
    public int getCoopMemberSize() {
        return groupUserNum == 0 ? (userIcons == null ? 0 : userIcons.size()) : groupUserNum;
    }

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
     * Same concatenation as in CoopGroupInfoBean.DataBean: province, city and area with no
     * separator, blank parts skipped, and "" for a null region.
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
     * Returns "" only for a null school. A school that has no name yields null.
     */
    public String getSchoolName() {
        if (school == null) {
            return "";
        }
        return school.getSchoolName();
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }//当前用户是否是管理员

    public boolean isAssistantManager() {
        return isAssistantManager;
    }

    public void setAssistantManager(boolean assistantManager) {
        isAssistantManager = assistantManager;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public String getManagerCall() {
        return managerCall;
    }

    public void setManagerCall(String managerCall) {
        this.managerCall = managerCall;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public List<String> getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(List<String> userIcons) {
        this.userIcons = userIcons;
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

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    /**
     * Returns the same mipmap resource id for every instance; nothing in the group's state changes
     * it.
     */
    public int getGroupAvatarHolder() {
        return R.mipmap.icon_default;
    }

    /**
     * Plain school record whose fields stay at Java defaults (null, 0, false) until set, which is
     * why getSchoolName can return null.
     */
    public static class SchoolBean extends BaseBean {

        private String address;
        private int areaId;
        private String areaName;
        private int cityId;
        private int provId;
        private int schoolId;
        private String schoolName;
        private boolean supportSchoolPlan;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getProvId() {
            return provId;
        }

        public void setProvId(int provId) {
            this.provId = provId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public boolean isSupportSchoolPlan() {
            return supportSchoolPlan;
        }

        public void setSupportSchoolPlan(boolean supportSchoolPlan) {
            this.supportSchoolPlan = supportSchoolPlan;
        }
    }
}
