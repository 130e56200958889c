/*
 * Supplies a BaseListPresenter with a topic-page request whose GET query depends on mListScope.
 * With no scope it asks for state 4; otherwise it searches by that text as the title with state 5.
 * Pages hold ten rows and follow the previous response.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CircleTopicPresenter extends BaseListPresenter<CircleTopicBean.DataBean.RowsBean> {
 //列表的过滤条件
    private String mListScope = "";
    public void setListScope(String listScope) {
        mListScope = listScope;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        TypeToken<LoadMoreDataBean<CircleTopicBean.DataBean.RowsBean>> token = new TypeToken<LoadMoreDataBean<CircleTopicBean.DataBean.RowsBean>>() {};
        return new Gson().fromJson(json, token.getType());
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/moment-center/topic/page");
    }

    @Override
    protected HttpParams httpParamsGet() {
        int pageIndex = 1;
        // With no previous response the request asks for page 1; after a response with pageIndex 3
        // it asks for page 4.
        if (lastResp != null){
            pageIndex = lastResp.getPageIndex() + 1;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex", pageIndex);

        httpParams.put("pageSize", 10);
        // Example: scope "math" sends pageIndex, pageSize 10, title math and state 5, while an
        // empty or null scope sends only pageIndex, pageSize 10 and state 4.
        if(!TextUtils.isEmpty(mListScope)){
            httpParams.put("title", mListScope);
            httpParams.put("state", 5);
        }else {
            httpParams.put("state", 4);
        }

        return httpParams;
    }

    @Override
    protected JSONObject httpParams() {
        int pageIndex = 1;
        if (lastResp != null){
            pageIndex = lastResp.getPageIndex() + 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the GET query, the JSON form sends the scope under listScope and carries no
            // page size or state.
            jsonObject.put("listScope", mListScope);
            jsonObject.put("pageIndex", pageIndex);

        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject;
    }

    @Override
    protected boolean isGet() {
        return true;
    }
}
