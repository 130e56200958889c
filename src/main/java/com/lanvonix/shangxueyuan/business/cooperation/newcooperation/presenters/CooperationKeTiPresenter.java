/*
 * Supplies the endpoint, JSON body and parser the list base presenter uses to fetch paged research
 * rows for a group and site.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationKeTiPresenter extends BaseListPresenter<CooperationKeTiBean.DataBean.RowsBean> {
    private String groupId;
    private String siteId;

    /**
     * Call before loading; both values feed the request body.
     */
    public void setParams(String groupId, String siteId) {
        this.groupId = groupId;
        this.siteId = siteId;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/site-center/research/list");
    }

    @Override
    protected JSONObject httpParams() {
        int pageIndex = 1;
        // Page 1 on the first load, otherwise one past the last response's page, e.g. 4 after page
        // 3.
        if (lastResp != null) {
            pageIndex = pageIndex + lastResp.getPageIndex();
        }
        JSONObject object = new JSONObject();

        try {
            // All three fields are sent only when groupId is set; a null siteId is still put,
            // which org.json treats as removing the key.
            if (null != groupId) {
                object.put("groupId", groupId);
                object.put("pageIndex", pageIndex);
                object.put("siteId", siteId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    protected LoadMoreDataBean parserJson(String response) {
        Gson gson = new Gson();
        // TypeToken keeps the generic row type for Gson.
        LoadMoreDataBean<CooperationKeTiBean.DataBean.RowsBean> data = gson.fromJson(response, new TypeToken<LoadMoreDataBean<CooperationKeTiBean.DataBean.RowsBean>>() {
        }.getType());
        return data;
    }
}
