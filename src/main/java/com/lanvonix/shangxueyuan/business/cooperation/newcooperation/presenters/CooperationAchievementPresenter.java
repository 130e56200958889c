/*
 * Pages through plan-material records for one group, activity year and course, using the base list
 * presenter's httpUrl, httpParams and parserJson hooks. setParams should run before the first
 * request. The next page number is derived from the base class's lastResp. Each parse also keeps
 * the full response as an AchievementBean, which getDataResult returns.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationAchievementPresenter extends BaseListPresenter<AchievementBean.DataBean.RowsBean> {


    private String groupId;

    /**
     * Stores all three filters together. Later pages reuse them until this method is called again.
     */
    public void setParams(String groupId,int mYear,String courseId){
        this.groupId = groupId;
        this.mYear = mYear;
        this.courseId = courseId;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/school/plan/material/page/list");
    }

    /**
     * Holds the most recent parsed response. It is null until the first parserJson call.
     */
    AchievementBean result;
    @Override
    protected JSONObject httpParams() {
        JSONObject params = new JSONObject();

        // The page starts at 1 when no response exists yet. After a response with pageIndex 2, the
        // next request asks for page 3.
        int page = 1;
        if (lastResp != null) {
            page = lastResp.getPageIndex() + 1;
        }
        try {
            // Region, school, period, project and plain year are sent as empty strings. Only the
            // group, page, view scope, activity year and course carry values.
            params.put("areaId","");
            params.put("cityId","");
            params.put("groupId",groupId);
            params.put("pageIndex",page);
            params.put("provinceId","");
            params.put("schoolId","");
            params.put("schoolResearchPeriodId","");
            params.put("schoolResearchProjectId","");
            params.put("viewScope","group");
            params.put("year","");
            params.put("groupActivityYear",mYear);
            // courseId must be a numeric string. parseLong throws NumberFormatException, which the
            // JSONException catch does not handle. The default "0" sends 0.
            params.put("courseId",Long.parseLong(courseId));
            Log.e("==Achievement",params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public AchievementBean getDataResult(){
        return result;
    }

    @Override
    protected LoadMoreDataBean parserJson(String resultValue) {
        // The body is parsed twice: once into AchievementBean for getDataResult, and once into the
        // generic paging bean the base class consumes.
        result = HttpUtils.gson.fromJson(resultValue,AchievementBean.class);
        return new Gson().fromJson(resultValue, new TypeToken<LoadMoreDataBean<AchievementBean.DataBean.RowsBean>>() {
        }.getType());
    }

    /**
     * These are the defaults when setParams has not been called: year 0 and course id "0".
     */
    private int mYear = 0;
    private String courseId = "0";
}
