/*
 * Pages through a course's comments with GET requests to /toolkits-center/course/replys, parsing
 * each response as LoadMoreDataBean<CourseCommentBean>. The course id must be set through
 * setCourseId before a request is built. The page to fetch is derived from the last response the
 * base class kept.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONObject;

public class ShuangshiCommentPresenter extends BaseListPresenter<CourseCommentBean> {
    private final String TAG = getClass().getSimpleName();
    private String mCourseId;

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    @Override
    protected LoadMoreDataBean parserJson(String t) {
        // The TypeToken keeps the CourseCommentBean element type, which a plain class literal
        // would lose at runtime.
        return new Gson().fromJson(t, new TypeToken<LoadMoreDataBean<CourseCommentBean>>() {
        }.getType());
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/toolkits-center/course/replys");
    }

    @Override
    protected JSONObject httpParams() {
        return null;
    }

    @Override
    protected HttpParams httpParamsGet() {
        // Starts at page 1; after a response with pageIndex 2, the next request asks for 2 + 1 =
        // 3.
        int pageIndex = 1;
        if (lastResp != null) {
            pageIndex += lastResp.getPageIndex();
        }

        HttpParams httpParams = new HttpParams();
        // A null id here comes from a fragment that had no arguments.
        httpParams.put("courseId", mCourseId);
        httpParams.put("pageIndex", pageIndex);
        // A fixed page size of 10 comments per request.
        httpParams.put("pageSize", 10);
        return httpParams;
    }

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    public void clear() {
        // Cancels requests tagged with this class's simple name.
        HttpUtils.cancelTag(TAG);
    }
}
