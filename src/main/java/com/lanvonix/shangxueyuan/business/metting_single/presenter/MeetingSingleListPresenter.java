/*
 * Supplies the meeting-list endpoint, request body and response parser to BaseListPresenter for
 * paged loading of MeetingSingleBean items. The body filters the list by the tab chosen with
 * setFilterParameter and asks for the page after the last one received.
 */
package com.lanvonix.shangxueyuan.business.metting_single.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleListActivity;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MeetingSingleListPresenter extends BaseListPresenter<MeetingSingleBean> {

    private int tabIndex;

    /**
     * Set this before a load; httpParams reads tabIndex each time it builds a request.
     */
    public void setFilterParameter(int index) {
        tabIndex = index;
    }

    @Override
    protected LoadMoreDataBean parserJson(String body) {
        // The TypeToken keeps the generic item type, so Gson builds MeetingSingleBean elements
        // instead of untyped maps.
        return new Gson().fromJson(body, new TypeToken<LoadMoreDataBean<MeetingSingleBean>>() {
        }.getType());
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/im-center/meeting/list");
    }

    @Override
    protected JSONObject httpParams() {
        // With no earlier response the first page is 1; if lastResp reported pageIndex 2, this
        // request asks for page 3.
        int pageIndex = lastResp != null ? lastResp.getPageIndex() + 1 : 1;
        JSONObject jsonBody = new JSONObject();
        try {
            // The all tab sends no "create" key, the create tab sends true and the join tab sends
            // false. An index matching no case also sends no filter, just like the all tab.
            switch (tabIndex) {
                case MeetingSingleListActivity.TAB_INDEX_ALL:
                    break;
                case MeetingSingleListActivity.TAB_INDEX_CREATE:
                    jsonBody.put("create", true);
                    break;
                case MeetingSingleListActivity.TAB_INDEX_JOIN:
                    jsonBody.put("create", false);
                    break;
            }

            jsonBody.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonBody;
    }
}
