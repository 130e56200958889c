/*
 * Pages through a course list filtered by production unit, view way, stage, subject and auditing
 * status. The presenter keeps one piece of state, coursePageIndex. A PULL_REFRESH call resets it
 * to 1, every call sends it in the body, and a successful page that is not the last moves it to
 * the server's pageIndex plus one. Each reply reaches the view as setData(type, status, rows,
 * hasNext), with type folded to LOAD_MORE or PULL_REFRESH. Requests carry TAG, which clear hands
 * to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CooperataToMeContract;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CooperateToMeCourseListPresenter extends YXBasePresenter<CooperataToMeContract.IView> implements CooperataToMeContract.IPresenter {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * The next page to request, starting at 1. It is reset to 1 on a refresh (type PULL_REFRESH)
     * and advanced after each successful page while more pages remain.
     */
    private int coursePageIndex = 1;

    /**
     * pageIndex is read from the field at build time, so the refresh reset must happen before this
     * call. A null filter argument is dropped from the body by put.
     */
    private String buildCoureseListRequestParams(String productionUnithId, String viewWay, String stageId, String subjectId, String auditingStatus) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("pageIndex", coursePageIndex);
        param.put("productionUnitId", productionUnithId);
        param.put("viewWayType", viewWay);
        param.put("stageId", stageId);
        param.put("subjectId", subjectId);
        param.put("auditingStatus", auditingStatus);
        return param.toString();
    }

    private <T> T processResponse(Class<T> clz, String body) {
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(body, clz);
        } catch (JsonSyntaxException exception) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }

    @Override
    public void requestCourseResList(int type, String productionUnitId, String viewWayType, String stageId, String subjectId, String auditingStatus) {
        // This reset runs before the body is built, so a refresh always asks for page 1.
        if (type == DiscoverUtil.PULL_REFRESH) {
            coursePageIndex = 1;
        }
        // If building the body throws, the stack trace is printed and param stays null.
        String param = null;
        try {
            param = buildCoureseListRequestParams(productionUnitId,viewWayType,stageId,subjectId,auditingStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        postRequest.tag(TAG);
        // Captures the page number actually sent, so the hasNext test in onSuccess compares that
        // page with totalPage even if coursePageIndex changes before the reply arrives.
        final int requestedPage = coursePageIndex;
        postRequest.upString(param, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String errorCode, String errorDesc) {
                        super.onError(e, errorCode, errorDesc);
                        if (mView != null) {
                            BaseResponse.Status status = new BaseResponse.Status();
                            // A non-numeric or null errorCode makes Integer.valueOf throw
                            // NumberFormatException.
                            status.code = Integer.valueOf(errorCode);
                            status.desc = errorDesc;
                            // The type is the caller's, so the error is reported under the request
                            // that failed.
                            mView.setData(type == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH, status, null,
                                    false);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mView == null) {
                            return;
                        }
                        DiscoverCourseListDataBean data = processResponse(DiscoverCourseListDataBean.class, s);
                        // Null for a malformed or empty body. The view is not called then, and
                        // coursePageIndex is unchanged.
                        if (data == null) {
                            return;
                        }
                        ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> rows =
                                data.getData().getRows();
                        int totalPage = data.getData().getTotalPage();
                        // For example, if page 2 was requested and totalPage is 3, next is true.
                        // If page 3 was requested, next is false.
                        boolean next = requestedPage < totalPage;
                        if (next) {
                            // Advances from the server's pageIndex, not from requestedPage. A
                            // reply with pageIndex 2 makes the next load ask for page 3.
                            coursePageIndex = data.getData().getPageIndex() + 1;
                            // Any caller type other than LOAD_MORE is reported to the view as
                            // PULL_REFRESH.
                            mView.setData(type == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH, data.status, rows, next);
                        } else {
                            // On the last page coursePageIndex stays at the page just loaded, and
                            // hasNext false goes to the view.
                            mView.setData(type == DiscoverUtil.LOAD_MORE ? DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH, data.status, rows, next);
                        }


                    }
                });
    }
}
