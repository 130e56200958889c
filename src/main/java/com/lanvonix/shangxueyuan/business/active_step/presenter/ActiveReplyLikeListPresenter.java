/*
 * Pages through the likes on one topic reply for BaseListPresenter. It supplies the list URL,
 * builds each request body from the reply id and the next page number, and parses responses into
 * LoadMoreDataBean of ActiveReplyLikeBean. setTopicReplyId must be called before a body is built,
 * because httpParams reads the field as it stands at that moment.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveReplyLikeBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveReplyLikeListPresenter extends BaseListPresenter<ActiveReplyLikeBean> {

    /**
     * Reply whose likes are listed. It stays 0 until setTopicReplyId is called, and 0 is then sent
     * as is.
     */
    private long topicReplyId;

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/reply/like/page/list");
    }

    @Override
    protected JSONObject httpParams() {
        // request the page after the last loaded one
        int currentPageIndex = 1;
        // With no earlier response the body asks for page 1. After a response whose pageIndex is
        // 2, the next body asks for page 3.
        if (lastResp != null) {
            currentPageIndex = 1 + lastResp.getPageIndex();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", currentPageIndex);
            object.put("topicReplyId", topicReplyId);
        } catch (JSONException e) {
            // A put failure is only logged, so the body may then lack keys.
            Timber.e(e);
        }
        return object;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    @Override
    protected LoadMoreDataBean parserJson(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<LoadMoreDataBean<ActiveReplyLikeBean>>() {
        }.getType());
    }
}
