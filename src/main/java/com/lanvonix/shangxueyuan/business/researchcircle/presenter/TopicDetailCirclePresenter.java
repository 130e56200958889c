/*
 * Supplies the URL, query and JSON parsing for a paged list of public moments under one topic,
 * while the inherited BaseListPresenter runs the request and holds lastResp. The page number is
 * derived from lastResp, and the topic must be set through setTopicName before requesting.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

import timber.log.Timber;

public class TopicDetailCirclePresenter extends BaseListPresenter<MomentBean.DataBean.RowsBean> {
    private String topicName;

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/moment-center/moments/public/v2");
    }

    @Override
    protected JSONObject httpParams() {
        // The page number starts at 1 when there is no previous response; after page 3 came back,
        // the next request asks for 4.
        int pageIndex = 1;
        if (null != lastResp) {
            pageIndex = lastResp.getPageIndex() + 1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return object;
    }

    @Override
    protected HttpParams httpParamsGet() {
        int pageIndex = 1;
        if (null != lastResp) {
            pageIndex = lastResp.getPageIndex() + 1;
        }
        HttpParams params = new HttpParams();
        params.put("pageIndex",pageIndex);
        // tab is fixed at "1"; topicName is null until setTopicName is called.
        params.put("tab","1");
        params.put("topicName",topicName);
        return params;
    }

    public void setTopicName(String name){
        this.topicName = name;
    }

    @Override
    protected LoadMoreDataBean parserJson(String s) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds RowsBean
        // items rather than plain maps.
        Type type = new TypeToken<LoadMoreDataBean<MomentBean.DataBean.RowsBean>>() {
        }.getType();
        return gson.fromJson(s, type);
    }
}
