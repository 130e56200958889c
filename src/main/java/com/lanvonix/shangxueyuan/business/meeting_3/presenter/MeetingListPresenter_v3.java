/*
 * Supplies the meeting-list details to BaseListPresenter: which URL to page, the JSON body for the
 * next page, and how to parse a page into LoadMoreDataBean<MeetingItemBean_v3>. The selected tab,
 * set through setFilterParameter, picks both the endpoint and the selectType filter.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingListActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MeetingListPresenter_v3 extends BaseListPresenter<MeetingItemBean_v3> {
    /**
     * httpUrl and httpParams read this each time they run, so set it before loading a tab.
     */
    private int tabIndex;

    public void setFilterParameter(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    protected LoadMoreDataBean parserJson(String respStr) {
        return new Gson().fromJson(respStr, new TypeToken<LoadMoreDataBean<MeetingItemBean_v3>>() {
        }.getType());
    }

    @Override
    protected String httpUrl() {
        if (tabIndex == MeetingListActivity_v3.TAB_INDEX_ALL) {
            return UrlConstant.getUrl("/meeting-center/meeting/page/all");
        } else {
            return UrlConstant.getUrl("/meeting-center/meeting/page");
        }
    }

    @Override
    protected JSONObject httpParams() {
        // Continues from the last parsed page: after a response with pageIndex 2 the next request
        // asks for 3, and with no response yet it starts at 1.
        final int pageIndex = null != lastResp ? lastResp.getPageIndex() + 1 : 1;
        JSONObject object = new JSONObject();
        try {
            if (tabIndex == MeetingListActivity_v3.TAB_INDEX_CREATE) {
                object.put("selectType", "1");
            } else if (tabIndex == MeetingListActivity_v3.TAB_INDEX_JOIN) {
                object.put("selectType", "2");
            }
            object.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return object;
    }
}
