/*
 * Supplies the endpoint, JSON request body and response parser that the list base presenter uses
 * to fetch paged report rows for a group; the page requested follows from the last parsed
 * response.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationDocumentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperationDocumentPresenter extends BaseListPresenter<CooperationDocumentBean.DataBean.RowsBean>{
    private String groupId;
    private String siteId;
    /**
     * Call before loading: until groupId is set, httpParams returns an empty object.
     */
    public void setParams(String groupId,String siteId){
        this.groupId = groupId;
        this.siteId = siteId;
    }
    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/site-center/report/list");
    }

    @Override
    protected JSONObject httpParams() {
        int pageIndex =1;
        // Requests page 1 when nothing has loaded yet, otherwise the page after the last one; for
        // example a last response with pageIndex 2 gives 3.
        if(lastResp != null){
            pageIndex =pageIndex+lastResp.getPageIndex();
        }
        JSONObject object = new JSONObject();

        JSONArray array = new JSONArray();
        List<Integer> stage = new ArrayList<>();

        try {
            if(null!= groupId){
                object.put("groupId", groupId);
                object.put("pageIndex", pageIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    protected LoadMoreDataBean parserJson(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken carries the generic row type so Gson builds typed rows rather
        // than maps.
        LoadMoreDataBean<CooperationDocumentBean.DataBean.RowsBean> data = gson.fromJson(response, new TypeToken<LoadMoreDataBean<CooperationDocumentBean.DataBean.RowsBean>>() {
        }.getType());
        return data;
    }
}
