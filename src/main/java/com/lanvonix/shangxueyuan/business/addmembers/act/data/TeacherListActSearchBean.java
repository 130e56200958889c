/*
 * Converts a page of teacher search results into a page of user cards and derives the display
 * fields those cards need from nested school, work place, job and region objects. convertModel
 * copies the paging numbers, then builds one card per row through the card builder, using the
 * helper getters below for the school and work place names, the job code and the region text.
 */
package com.lanvonix.shangxueyuan.business.addmembers.act.data;

import android.content.Context;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActSearchBean extends ActTeacherSearchInfoBean {
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModel(
            Context mContext, LoadMoreDataBean.DataBean<TeacherListActSearchBean> dataBean) {
        // A null page gives null; a page whose rows are null gives a bean with its paging numbers
        // copied but its rows never set.
        if (null == dataBean) {
            return null;
        }
        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> bean =
                new LoadMoreDataBean.DataBean<>();

        bean.setTotalPage(dataBean.getTotalPage());
        bean.setTotal(dataBean.getTotal());
        bean.setPageSize(dataBean.getPageSize());
        bean.setPageIndex(dataBean.getPageIndex());

        List<TeacherListActSearchBean> list = dataBean.getRows();
        if (null != list) {
            List<UserInfoCardHelpBean> cards = new ArrayList<>();
            for (TeacherListActSearchBean row : list) {
                // Members become forbidden cards with follow state 2; everyone else is not
                // forbidden and gets follow state 1.
                cards.add(UserInfoCardHelpBean.Builder(mContext)
                        .setCardId(row.getUserId())
                        .setJobType(row.getJobCode())
                        .setAvatar(row.getIcon())
                        .setName(row.getName())
                        .setPhoneNumber(row.getName())
                        .setJob(row.getJobName())
                        .setTag(row.getUserTag())
                        .setSchoolName(row.getSchoolName())
                        .setWorkPlaceName(row.getWorkPlaceName())
                        .setAddress(row.getRegionName())
                        .setStageAndSubject(row.getStageAndSubject())
                        .setForbid(row.isMember())
                        .setFollowState(row.isMember() ? 2 : 1));
            }
            bean.setRows(cards);
        }

        return bean;
    }


    public String getSchoolName() {
        // Null when there is no school object; the work place getter below follows the same rule.
        return null == getSchool() ? null : getSchool().getSchoolName();
    }

    public String getWorkPlaceName() {
        return null == getWorkPlace() ? null : getWorkPlace().getWorkPlaceName();
    }

    public int getJobCode() {
        // Only a profile with a job yields that job's code; in every other case the fixed code 404
        // is returned.
        return isProfile() && null != getJob() ? getJob().getCode() : 404;
    }

    public String getRegionName() {
        RegionBean regionBean = getRegion();
        if (null == regionBean) {
            return "";
        }

        // Joins the non-empty province, city and area names with no separator, e.g. "A", empty and
        // "C" give "AC"; a missing region gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(regionBean.getProvName())) {
            sb.append(regionBean.getProvName());
        }

        if (!TextUtils.isEmpty(regionBean.getCityName())) {
            sb.append(regionBean.getCityName());
        }

        if (!TextUtils.isEmpty(regionBean.getAreaName())) {
            sb.append(regionBean.getAreaName());
        }
        return sb.toString();
    }
}
