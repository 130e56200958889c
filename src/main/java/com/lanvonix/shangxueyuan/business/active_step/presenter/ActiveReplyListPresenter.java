/*
 * Pages through a segment's topic replies for BaseListPresenter, optionally limited to digest
 * replies. Setters hold the segment and the digest flag, and httpParams reads them each time a
 * body is built. They must therefore be set before loading, and a changed filter applies from the
 * next body built. Responses are parsed into LoadMoreDataBean of ActiveTopicReplyBean.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyListPresenter extends BaseListPresenter<ActiveTopicReplyBean> {
    private long mSegmentId;
    private long mTopicReplyId;
    /**
     * When true, the body asks for digest replies only. getOnlyDigest lets the caller read the
     * current filter.
     */
    private boolean onlyDigest;

    public void setSegmentId(long segmentId) {
        this.mSegmentId = segmentId;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.mTopicReplyId = topicReplyId;
    }

    public boolean getOnlyDigest() {
        return onlyDigest;
    }

    public void setOnlyDigest(boolean onlyDigest) {
        this.onlyDigest = onlyDigest;
    }

    @Override
    protected LoadMoreDataBean parserJson(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<LoadMoreDataBean<ActiveTopicReplyBean>>() {
        }.getType());
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/reply/page/list");
    }

    @Override
    protected JSONObject httpParams() {
        // request the page after the last loaded one
        int currentPageIndex = 1;
        // No earlier response means page 1. After page 4, the next body asks for page 5.
        if (lastResp != null) {
            currentPageIndex = 1 + lastResp.getPageIndex();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", currentPageIndex);
            object.put("segmentId", mSegmentId);
            object.put("onlyDigest", onlyDigest);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return object;
    }
}
