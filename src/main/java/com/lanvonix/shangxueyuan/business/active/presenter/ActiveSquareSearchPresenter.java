/*
 * Builds the paged request for the activity search endpoint and turns each JSON reply into a
 * LoadMoreDataBean of ActiveBean, for the list loading that BaseListPresenter drives. The only
 * state is mListScope. It starts as ALL and is sent under the "keyWord" key on every page request,
 * so setListScope must be called before the page it should affect is loaded.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveSquareSearchPresenter extends BaseListPresenter<ActiveBean> {

    public static final String ALL = "all";
    public static final String WAIT = "wait-start";
    public static final String PROCESSING = "processing";
    public static final String END = "end";

    private String mListScope;

    public ActiveSquareSearchPresenter() {
        mListScope = ALL;
    }

    public void setListScope(String listScope) {
        mListScope = listScope;
    }

    @Override
    protected String httpUrl() {
            return UrlConstant.getUrl("/course-center/activity/search");
    }

    @Override
    protected JSONObject httpParams() {
        // Pages start at 1. Once a reply is kept in lastResp, the next request asks for the page
        // after it; for example, a lastResp page index of 2 gives 3.
        int pageIndex = 1;
        if (lastResp != null)
            pageIndex = lastResp.getPageIndex() + 1;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("keyWord", mListScope);
            jsonObject.put("pageIndex", pageIndex);

        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject;

    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        return new Gson().fromJson(json, new TypeToken<LoadMoreDataBean<ActiveBean>>() {
        }.getType());
    }
}
