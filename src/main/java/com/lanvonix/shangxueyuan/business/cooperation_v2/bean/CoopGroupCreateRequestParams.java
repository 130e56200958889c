/*
 * Request body for creating or editing a collaboration group, which the presenter turns into JSON
 * after dropping some fields. The nested GroupRange holds the range type, the limit flag and an
 * optional region. The range type decides which of these three reach the server. changeRegionBean
 * turns a region picker result into the region object that GroupRange stores.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.bean;

import com.lanvonix.lib.yx_basic_library.base.bean.YXBaseBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;

public class CoopGroupCreateRequestParams extends YXBaseBean {

    //新建协作组时不传；编辑协作组时传原id
    private String groupId;
    private String groupName;
    /**
     * Must be non-null before serialization, because the presenter reads its groupRange for every
     * field to decide what to send.
     */
    private GroupRange groupRangeRequest;
    private String introduction;
    private String logo;
    private int stage;
    private int subjectCode;
    private int ynAudited;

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

    public GroupRange getGroupRangeRequest() {
        return groupRangeRequest;
    }

    public void setGroupRangeRequest(GroupRange groupRangeRequest) {
        this.groupRangeRequest = groupRangeRequest;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getYnAudited() {
        return ynAudited;
    }

    public void setYnAudited(int ynAudited) {
        this.ynAudited = ynAudited;
    }

    /**
     * Scope settings for the group. The field names matter because the presenter drops limitRange
     * and region by matching their names.
     */
    public static class GroupRange{
//        协作组范围类型
//        地域：协作组范围为“区域”时使用

        private int groupRange;
        /**
         * Left out of the JSON unless groupRange is SCHOOL_SAME or AREA.
         */
        private int limitRange;
        /**
         * Sent only for AREA ranges, and only when non-null.
         */
        private TeacherInfo.UserRegion region;

        public int getGroupRange() {
            return groupRange;
        }

        public void setGroupRange(int groupRange) {
            this.groupRange = groupRange;
        }

        public int getLimitRange() {
            return limitRange;
        }

        public void setLimitRange(int limitRange) {
            this.limitRange = limitRange;
        }

        public TeacherInfo.UserRegion getRegion() {
            return region;
        }

        public void setRegion(TeacherInfo.UserRegion region) {
            this.region = region;
        }
    }

    /**
     * Returns null when nothing was picked: either the bean is null or all three levels are empty,
     * and an AREA group then sends no region. Otherwise each level is copied only if present. For
     * example, a province-and-city pick sets the province and city ids and names and leaves the
     * area fields unset.
     */
    public static TeacherInfo.UserRegion changeRegionBean(SelectRegionBean bean){
        if(bean == null){
            return null;
        }
        if(bean.getProvinceData() == null && bean.getCityData() == null && bean.getCountyData() == null){
            return null;
        }
        TeacherInfo.UserRegion region = new TeacherInfo.UserRegion();
        if(bean.getProvinceData() != null){
            region.setProvId(bean.getProvinceData().id);
            region.setProvName(bean.getProvinceData().name);
        }
        if(bean.getCityData() != null){
            region.setCityId(bean.getCityData().id);
            region.setCityName(bean.getCityData().name);
        }
        if(bean.getCountyData() != null){
            region.setAreaId(bean.getCountyData().id);
            region.setAreaName(bean.getCountyData().name);
        }

        return region;
    }
}
