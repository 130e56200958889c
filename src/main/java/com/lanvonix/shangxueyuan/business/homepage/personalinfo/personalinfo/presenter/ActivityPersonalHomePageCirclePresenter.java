/*
 * Supplies the paging query and JSON parsing for a list of moments from the moment center
 * endpoint. Each request asks for the page after the last one received. The parameters depend on
 * topicReplyId: any value other than 100000 asks for tab 2 and adds that id as userId unless it
 * equals the signed-in user's id. With 100000, the tab, school and group set through setTab are
 * used instead.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ActivityPersonalHomePageCirclePresenter extends BaseListPresenter<MomentBean.DataBean.RowsBean> {

    private long topicReplyId;
    private String mMiddleView;
    private String tab, schoolId, groupId;

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/moment-center/moments/v2");
    }

    @Override
    protected JSONObject httpParams() {
        // lastResp holds the previous page; when it is null nothing has loaded yet, so page 1 is
        // requested, and after page 3 the next request asks for page 4.
        LoadMoreDataBean.DataBean<MomentBean.DataBean.RowsBean> last = lastResp;
        int pageIndex = 1;
        if (last != null) {
            pageIndex = last.getPageIndex() + 1;
        }
        JSONObject j = new JSONObject();
        try {
            j.put("pageIndex", pageIndex);
            j.put("topicReplyId", topicReplyId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return j;
    }

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    protected HttpParams httpParamsGet() {
        int pageIndex = 1;
        LoadMoreDataBean.DataBean<MomentBean.DataBean.RowsBean> last = lastResp;
        if (last != null) {
            pageIndex = last.getPageIndex() + 1;
        }
        HttpParams params = new HttpParams();
        params.put("pageIndex", pageIndex);

        // For example, id 42 viewed by user 7 sends pageIndex, userId=42 and tab=2, while id 7
        // viewed by user 7 leaves out userId. With 100000, tab 3 adds groupId and tab 0 adds
        // schoolId, each only when it is non-empty.
        if (topicReplyId != 100000) {
            if (!UserInfoManager.getManager().getUserId().equals(String.valueOf(topicReplyId)))
                params.put("userId", topicReplyId);
            params.put("tab", "2");
        } else {
            params.put("tab", tab);
            if ("3".equals(tab) && !TextUtils.isEmpty(groupId)) {
                params.put("groupId", groupId);
            } else if ("0".equals(tab) && !TextUtils.isEmpty(schoolId)) {
                params.put("schoolId", schoolId);
            }
        }

        Log.e("===params.toString==", params.toString());
        return params;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public void setTab(String tab, String schoolId, String groupId) {
        this.tab = tab;
        this.schoolId = schoolId;
        this.groupId = groupId;
    }

    public void setTab(String tab, String schoolId, String groupId, String middleView) {
        this.tab = tab;
        this.schoolId = schoolId;
        this.groupId = groupId;
        mMiddleView = middleView;

    }

    public String getTab() {
        return tab;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        Log.e("=====研社区", json);
        // The anonymous TypeToken subclass keeps the generic row type, so Gson fills the rows as
        // MomentBean rows instead of plain maps.
        Type type = new TypeToken<LoadMoreDataBean<MomentBean.DataBean.RowsBean>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
