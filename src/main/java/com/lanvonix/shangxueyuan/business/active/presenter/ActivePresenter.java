/*
 * Supplies the user-activity endpoint and the paged request body for the MyActivePresenter list
 * flow, filtered by an id set through setFilterParams.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActivePresenter extends MyActivePresenter {
    private final String TAG = this.getClass().getSimpleName();
    private String id;

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/home/user/activity");
    }
    @Override
    protected JSONObject httpParams() {
        // Page numbers start at 1. After a response, the next request asks for the page after
        // lastResp's; for example, a last page of 2 requests page 3.
        int pageIndex = 1;
        if (lastResp != null) {
            pageIndex = lastResp.getPageIndex()+1;
        }
        JSONObject obj =new JSONObject();
        try {
            // If setFilterParams was never called, id is null, and Android's JSONObject.put then
            // leaves the "id" key out.
            obj.put("id",id);
            obj.put("pageIndex",pageIndex);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return obj;
    }

    public void setFilterParams(String id) {
        this.id = id;
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
