/*
 * Requests pages of the user's activity list, filtered by a scope string and an ended flag, and
 * parses each JSON reply into a LoadMoreDataBean of ActiveBean. Both filter fields start as
 * SCOPE_ALL and false and are changed only by their setters. They are read on each httpParams
 * call, so a change takes effect from the next page requested. clear cancels the HTTP requests
 * tagged with this class's simple name.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MyActivePresenter extends BaseListPresenter<ActiveBean> {

    public static final String SCOPE_ALL = "all";
    public static final String SCPOE_JOINED = "joined";
    public static final String SCOPE_CREATED = "created";
    public static final String SCOPE_MANAGER = "manager";
    public static final String SCPOE_LECTURER = "lecturer";

    private String mListScope;//列表筛选条件
    private boolean mIsEnd;//是否以结束
    /**
     * Used as the HTTP cancel tag in clear, so it must match the tag the requests were sent with.
     */
    private final String TAG = getClass().getSimpleName();

    public MyActivePresenter() {
        mListScope = SCOPE_ALL;
        mIsEnd = false;
    }

    public void setFilterParameter(String listScope) {
        mListScope = listScope;
    }

    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/activity/page/list");
    }

    @Override
    protected JSONObject httpParams() {
        // Same paging rule as the search list: page 1 when there is no previous reply, otherwise
        // the last page index plus one.
        int pageIndex = 1;
        if (lastResp != null)
            pageIndex = lastResp.getPageIndex() + 1;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isEnd", mIsEnd);
            jsonObject.put("listScope", mListScope);
            jsonObject.put("pageIndex", pageIndex);

        } catch (JSONException e) {
            // A failed put is only logged, and the object is still returned with the keys added
            // before the failure.
            Timber.e(e);
        }
        return jsonObject;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        return new Gson().fromJson(json, new TypeToken<LoadMoreDataBean<ActiveBean>>() {
        }.getType());
    }

	@Override
	public void clear() {
		HttpUtils.cancelTag(TAG);
	}
}
