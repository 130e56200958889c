/*
 * Requests a paged course list filtered by the given unit, view type, stage, subject and auditing
 * status. The page to send lives in coursePageIndex, which persists across calls: PULL_REFRESH
 * sets it to 1 before the body is built, and a success with more pages left moves it to the
 * server's pageIndex + 1. Requests carry TAG, and clear passes that tag to HttpUtils.cancelTag.
 * Errors reach the view with a null row list and a false flag, while a body that fails to parse
 * produces no callback.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MyCreatedCourseListContract;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Presenter for a paged course list driven by actionType. PULL_REFRESH refreshes from page 1, and
 * LOAD_MORE loads the stored next page. The view gets that code, a status, the rows and a load-more
 * flag.
 */
public class MyCreatedCourseListPresenter extends YXBasePresenter<MyCreatedCourseListContract.IView>
        implements MyCreatedCourseListContract.IPresenter {
    /**
     * Tag shared by every request and by log lines, so clear can cancel this presenter's requests
     * in one call.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Page the next request will send, starting at 1. It changes only on PULL_REFRESH and on a
     * success that reports more pages.
     */
    private int coursePageIndex = 1;

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Puts coursePageIndex and the five filters into a JSON object as given. Under org.json, a
     * null value removes its key instead of sending null.
     */
    private String buildCoureseListRequestParams(
            String productionUnitId,
            String viewWayType,
            String stageId,
            String subjectId,
            String auditingStatus
    ) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("pageIndex", coursePageIndex);
        requestObj.put("productionUnitId", productionUnitId);
        requestObj.put("viewWayType", viewWayType);
        requestObj.put("stageId", stageId);
        requestObj.put("subjectId", subjectId);
        requestObj.put("auditingStatus", auditingStatus);
        return requestObj.toString();
    }

    /**
     * Gson parse into clzz. A syntax error is logged and returns null, which callers test for.
     */
    private <T> T processResponse(Class<T> clzz, String res) {
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(res, clzz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }

    @Override
    public void requestCourseResList(int actionType,
                                     String productionUnitId,
                                     String viewWayType,
                                     String stageId,
                                     String subjectId,
                                     String auditingStatus
    ) {
        // Any actionType other than PULL_REFRESH keeps the page the last success stored.
        if (actionType == DiscoverUtil.PULL_REFRESH) {
            coursePageIndex = 1;
        }
        String reqStr = null;
        try {
            // If building throws, the exception is only printed and reqStr is sent as it stands.
            reqStr = buildCoureseListRequestParams(productionUnitId, viewWayType, stageId, subjectId, auditingStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        request.tag(TAG);
        // Fixes the requested page for the callback, so the has-more test does not read a
        // coursePageIndex changed by a later call.
        final int requestedPage = coursePageIndex;
        request.upString(reqStr, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        super.onError(e, commandStr, description);
                        if (mView != null) {
                            BaseResponse.Status status = new BaseResponse.Status();
                            // commandStr is parsed as the numeric status code for the view.
                            status.code = Integer.valueOf(commandStr);
                            status.desc = description;
                            // The code sent on failure follows actionType, so the error is
                            // reported under the request that failed.
                            mView.setData(
                                    actionType == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH,
                                    status,
                                    null,
                                    false
                            );
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // With no view attached, nothing is reported and the page stays where it
                        // was.
                        if (mView == null) {
                            return;
                        }
                        DiscoverCourseListDataBean dataBean = processResponse(DiscoverCourseListDataBean.class, s);
                        // An unparseable body ends here with no view callback and no page change.
                        if (dataBean == null) {
                            return;
                        }
                        ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> list = dataBean.getData().getRows();
                        boolean showLoadMore = true;
                        // For example, requestedPage 1 with totalPage 3 stores pageIndex 1 + 1 = 2
                        // and passes true, while requestedPage 3 with totalPage 3 passes false and
                        // stores nothing.
                        int totalPage = dataBean.getData().getTotalPage();
                        if (requestedPage < totalPage) {
                            // The next page is derived from the server's pageIndex, not from
                            // requestedPage.
                            coursePageIndex = dataBean.getData().getPageIndex() + 1;
                            // Only LOAD_MORE is passed through. Every other actionType reports as
                            // PULL_REFRESH.
                            mView.setData(
                                    actionType == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH,
                                    dataBean.status,
                                    list,
                                    showLoadMore
                            );
                        } else {
                            // On the final page the rows are still sent with the flag false. The
                            // index is not moved, so another LOAD_MORE repeats the same page.
                            mView.setData(
                                    actionType == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH,
                                    dataBean.status,
                                    list,
                                    !showLoadMore
                            );
                        }
                    }
                });
    }
}
