/*
 * Supplies the paged GET request for the class notice list on top of BaseListPresenter: its URL,
 * its query parameters, and the parser for each page. setParameter must run first, because
 * httpParamsGet reads both the class id and the notice type.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.ClassNoticeTypeEnum;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONObject;

public class ClassNoticePresenter extends BaseListPresenter<ClassNoticeBean> {

    private String mClassId;
    private ClassNoticeTypeEnum mNoticeType;

    public void setParameter(String classId, ClassNoticeTypeEnum noticeType) {
        mClassId = classId;
        mNoticeType = noticeType;
    }

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    protected LoadMoreDataBean parserJson(String json) {
        // Parses each page into LoadMoreDataBean<ClassNoticeBean>; the TypeToken keeps the element
        // type for Gson.
        LoadMoreDataBean<ClassNoticeBean> loadMoreDataBean = new Gson().fromJson(json, new TypeToken<LoadMoreDataBean<ClassNoticeBean>>() {}.getType());
        return loadMoreDataBean;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/toolkits-center/message/pageSpaceList");
    }

    @Override
    protected HttpParams httpParamsGet() {
        HttpParams params = new HttpParams();
        params.put("clazzId", mClassId);
        // Throws a NullPointerException if setParameter was never called or was given a null type.
        params.put("searchType", mNoticeType.type);
        params.put("messageType", 8);
        params.put("spaceType", 1);
        params.put("pageSize", 20);
        // The next page follows the last response: with no response yet it requests page 1, and
        // after a response for page 3 it requests page 4.
        params.put("pageIndex", lastResp == null ? 1 : lastResp.getPageIndex() + 1);
        return params;
    }

    @Override
    public void clear() {
            // Cancels requests made under TAG, which this class inherits.
            HttpUtils.cancelTag(TAG);
    }

    @Override
    protected JSONObject httpParams() {
        // Sends no JSON body; the query goes through httpParamsGet, matching isGet returning true.
        return null;
    }
}
