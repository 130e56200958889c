/*
 * Collects the sections shown on the home screen: notices, banners, activities, course suggestions
 * and resource search results. HomeViewModel builds one per load and fills only the sections whose
 * data exists. Activities, courses and resources are filled only when their module is enabled, so
 * any list may be null. The course list lives in a field named CourseDetailData, but its accessors
 * use the usual getCourseDetailData and setCourseDetailData names.
 */
package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;

import java.util.List;

public class HomeResponse {
    private List<NoticeSiteBean> noticeSiteList;
    private List<BannersBean.DataBean> bannersData;
    private List<ActivityListVO> activityListData;
    private List<CourseDetailDTO.DataBean> CourseDetailData;
    private List<AssetSearchBean> assetSearchData;

    public List<NoticeSiteBean> getNoticeSiteList() {
        return noticeSiteList;
    }

    public void setNoticeSiteList(List<NoticeSiteBean> noticeSiteList) {
        this.noticeSiteList = noticeSiteList;
    }

    public List<BannersBean.DataBean> getBannersData() {
        return bannersData;
    }

    public void setBannersData(List<BannersBean.DataBean> bannersData) {
        this.bannersData = bannersData;
    }

    public List<ActivityListVO> getActivityListData() {
        return activityListData;
    }

    public void setActivityListData(List<ActivityListVO> activityListData) {
        this.activityListData = activityListData;
    }

    public List<CourseDetailDTO.DataBean> getCourseDetailData() {
        return CourseDetailData;
    }

    public void setCourseDetailData(List<CourseDetailDTO.DataBean> courseDetailData) {
        CourseDetailData = courseDetailData;
    }

    public List<AssetSearchBean> getAssetSearchData() {
        return assetSearchData;
    }

    public void setAssetSearchData(List<AssetSearchBean> assetSearchData) {
        this.assetSearchData = assetSearchData;
    }
}
