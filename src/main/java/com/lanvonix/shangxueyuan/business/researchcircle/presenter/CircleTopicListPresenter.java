/*
 * Supplies the pieces a BaseListPresenter needs to page through topics: the URL, the parameters
 * for the next page, and a Gson parser for LoadMoreDataBean rows. The filter set through
 * setListScope is sent with every page.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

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

public class CircleTopicListPresenter extends BaseListPresenter<CircleTopicBean.DataBean.RowsBean> {
 //列表的过滤条件
    private String mListScope = "";
    /**
     * The field defaults to an empty string, so listScope is sent even when this is never called.
     */
    public void setListScope(String listScope) {
        mListScope = listScope;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        // The anonymous TypeToken keeps the generic row type that erasure would drop, so Gson
        // builds RowsBean items rather than maps.
        TypeToken<LoadMoreDataBean<CircleTopicBean.DataBean.RowsBean>> token = new TypeToken<LoadMoreDataBean<CircleTopicBean.DataBean.RowsBean>>() {};
        return new Gson().fromJson(json, token.getType());
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/moment-center/topic/page");
    }

    @Override
    protected HttpParams httpParamsGet() {
        // The next page follows lastResp, the previous response: with none yet the request asks
        // for page 1, and after a pageIndex of 2 it asks for 3.
        int pageIndex = 1;
        if (lastResp != null){
            pageIndex = lastResp.getPageIndex() + 1;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("listScope", mListScope);
        httpParams.put("pageIndex", pageIndex);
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
