/*
 * Builds the request and parses the reply for one person's paged asset list. The id given through
 * setTopicReplyId goes into the JSON body of each page request, and each request asks for the page
 * after the last one received.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ActivityPersonalHomePageResourcesPresenter extends BaseListPresenter<AssetSearchBean> {


    private long id;

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/asset-center/asset/person/page");
    }

    @Override
    protected JSONObject httpParams() {
        // With no previous page the request asks for page 1; otherwise it asks for the next
        // number, so after page 2 comes page 3.
        LoadMoreDataBean.DataBean<AssetSearchBean> last = lastResp;
        int pageIndex = 1;
        if (last != null) {
            pageIndex = last.getPageIndex() + 1;
        }
        JSONObject j = new JSONObject();
        try {
            j.put("pageIndex", pageIndex);
            j.put("id", id);
        } catch (JSONException e) {
            Timber.e(e);
        }

        return j;
    }


    public void setTopicReplyId(long id) {
        this.id = id;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {

        // The TypeToken keeps the AssetSearchBean type argument that a plain class literal would
        // lose.
        Type type = new TypeToken<LoadMoreDataBean<AssetSearchBean>>() {
        }.getType();

        return new Gson().fromJson(json, type);
    }
}
