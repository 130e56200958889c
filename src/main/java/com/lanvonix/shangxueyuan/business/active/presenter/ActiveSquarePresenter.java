/*
 * Feeds BaseListPresenter the activity-plaza list: the list endpoint, a paged JSON body with a
 * fixed scope and order plus the caller's filters, and a Gson parser for LoadMoreDataBean of
 * ActiveBean.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveSquarePresenter extends BaseListPresenter<ActiveBean> {
    /**
     * Status values that a caller can put into the filter map; this class never reads them itself.
     */
    public static final String ALL = "all";
    public static final String PROCESSING = "processing";
    public static final String END = "end";
    public static final String WAIT = "wait-start";

    /**
     * Extra body fields from setFilterParams. The map is held by reference, so later edits to the
     * caller's map show up in the next page request.
     */
    private HashMap<String, String> mParams;

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/activity/list");
    }
    @Override
    protected JSONObject httpParams() {
        int pageIndex = 1;
        if (lastResp != null) {
            pageIndex = lastResp.getPageIndex()+1;
        }
        JSONObject obj =new JSONObject();
        try {
            obj.put("listScope","plaza");
            obj.put("orderBy","default");
            // Filters are written after the fixed keys, so a filter named orderBy or listScope
            // replaces the default. A filter with a null value removes that key.
            if (mParams != null && mParams.entrySet().size() > 0) {
                for (Map.Entry<String, String> entry:mParams.entrySet()) {
                    obj.put(entry.getKey(), entry.getValue());
                }
            }
            // pageIndex is written last so that no filter can override it. It starts at 1 and then
            // follows the last response's index plus one.
            obj.put("pageIndex",pageIndex);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return obj;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        return new Gson().fromJson(json, new TypeToken<LoadMoreDataBean<ActiveBean>>(){}.getType());
    }

    public void setFilterParams(HashMap<String, String> data) {
        mParams = data;
    }
}
