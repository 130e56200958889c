/*
 * Supplies the paged teacher list for adding teachers to an activity by filling in the
 * BaseListPresenter hooks: endpoint, JSON request body and response parser. courseId and userType
 * are read each time a request is built, so they must be set before the first fetch. The page
 * index sent is worked out from the last response the base presenter keeps in lastResp.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActTeacherSearchInfoBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加老师 列表presenter
 */
public class ActSettingListPresenter extends BaseListPresenter<ActTeacherSearchInfoBean> {
    protected long courseId;//课程id
    protected int userType;//用户类型


    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }


    @Override
    protected LoadMoreDataBean parserJson(String responseString) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // ActTeacherSearchInfoBean items rather than raw maps.
        LoadMoreDataBean<ActTeacherSearchInfoBean> tBaseBean = new Gson().fromJson(responseString, new TypeToken<LoadMoreDataBean<ActTeacherSearchInfoBean>>() {
        }.getType());

        return tBaseBean;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/user-hub/searchAllTeacher/activity");
    }

    @Override
    protected JSONObject httpParams() {
        // With no earlier response the first page is 1. Otherwise it is one past the last page,
        // for example a lastResp pageIndex of 3 requests page 4.
        int pageIndex = 1;
        if (lastResp != null) {
            pageIndex = lastResp.getPageIndex() + 1;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // The type is always "all" for this list. Only courseId, userType and the page change
            // between requests.
            object.put("type", "all");
            object.put("userType", userType);
            object.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
