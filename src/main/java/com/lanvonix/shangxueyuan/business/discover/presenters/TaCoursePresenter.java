/*
 * Supplies the URL, request body and parser for a paged course list keyed by id to
 * BaseListPresenter. setParams stores the id, and httpParams derives the page to request from
 * lastResp.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class TaCoursePresenter extends BaseListPresenter<CooperationCourseBean.DataBean.RowsBean>{
   /**
    * Set by setParams; while it is null the request body stays empty.
    */
   private String id;
    public void setParams(String id){
        this.id=id;
    }
    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/home/user/course");
    }

    @Override
    protected JSONObject httpParams() {
        // Example: with no lastResp the page stays 1, and after a reply with page index 2 it
        // becomes 3.
        int pageIndex=1;
        if (lastResp!=null){
            pageIndex = lastResp.getPageIndex()+1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Both keys depend on id, so without setParams neither id nor pageIndex is sent.
            if (id!=null){
                jsonObject.put("id", id);
                jsonObject.put("pageIndex",pageIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected LoadMoreDataBean parserJson(String resp) {
        // A TypeToken keeps the generic element type, so Gson builds RowsBean items instead of
        // untyped maps.
        return new Gson().fromJson(resp,new TypeToken<LoadMoreDataBean<CooperationCourseBean.DataBean.RowsBean>>(){}.getType());
    }
}
