/*
 * Loads a paged course list filtered by production unit, view way, stage, subject and auditing
 * status. requestCourseResList posts the filters plus coursePageIndex, and the callback moves
 * coursePageIndex forward only when the reply reports more pages. A pull refresh resets the index
 * to 1 first. Any other type keeps the current index, so a later call sends whatever page the last
 * successful reply set. The view's setData receives the mode, the status, the rows and whether
 * more pages remain, and clear cancels requests tagged with this class name.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MySubscribedCourseListContract;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MySubscribedCourseListPresenter extends YXBasePresenter<MySubscribedCourseListContract.IView> implements MySubscribedCourseListContract.IPresenter {
    /**
     * Per-class tag, shadowing any inherited TAG, used both to tag requests and to cancel them in
     * clear.
     */
    private final String TAG = getClass().getSimpleName() ;

    /**
     * Next page to request, starting at 1. It is written by requestCourseResList on refresh and by
     * a successful reply that has more pages.
     */
    private int coursePageIndex = 1;

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Serializes the filters and the current coursePageIndex into the POST body. A JSONException
     * propagates to the caller.
     */
    private String buildCoureseListRequestParams(String productionUnitId, String viewWayType ,String stageId, String subjectId, String auditingStatus) throws JSONException {
        JSONObject jsonObject = new JSONObject() ;
        jsonObject.put("pageIndex", coursePageIndex);
        jsonObject.put("productionUnitId", productionUnitId);
        jsonObject.put("viewWayType", viewWayType);
        jsonObject.put("stageId", stageId);
        jsonObject.put("subjectId", subjectId);
        jsonObject.put("auditingStatus", auditingStatus);
        return jsonObject.toString();
    }
    /**
     * 解析服务器返回的json字符串成java对象
     */
    private <T> T processResponse(Class<T> clazz, String responseJson) {
        // Stays null on malformed JSON, which callers treat as a reason to drop the reply. Only
        // JsonSyntaxException is caught.
        T t = null ;
        try{
            t = HttpUtils.gson.fromJson(responseJson, clazz) ;
        }catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t ;
    }
    @Override
    public void requestCourseResList(final int type, String productionUnitId, String viewWayType ,String stageId, String subjectId, String auditingStatus) {
        if(type == DiscoverUtil.PULL_REFRESH){
            coursePageIndex = 1;
        }
        // If building the body fails, content stays null and the request is still sent.
        String content = null;
        try {
            content = buildCoureseListRequestParams(productionUnitId, viewWayType, stageId, subjectId, auditingStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        postRequest.tag(TAG);
        // Captured before the async call so the more-pages test uses the page this request sent,
        // even if coursePageIndex changes before the reply arrives.
        final int requestedPage = coursePageIndex;
        postRequest.upString(content, HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String responseCode, String responseMessage) {
                super.onError(e, responseCode, responseMessage);
                if (mView != null) {
                    BaseResponse.Status status = new BaseResponse.Status();
                    // responseCode is parsed with Integer.valueOf, so it must be decimal text.
                    status.code = Integer.valueOf(responseCode);
                    status.desc = responseMessage;
                    // The mode is taken from type, so the error is reported under the request that failed.
                    mView.setData(type == DiscoverUtil.LOAD_MORE?DiscoverUtil.LOAD_MORE:DiscoverUtil.PULL_REFRESH, status, null, false);
                }
            }

            @Override
            public void onSuccess(String s) {
                // A detached view gets nothing, and coursePageIndex is left unchanged.
                if (mView == null) {
                    return;
                }
                DiscoverCourseListDataBean entryList = processResponse(DiscoverCourseListDataBean.class, s);
                if (entryList == null) {
                    return;
                }
                ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> courses = entryList.getData().getRows();
                int totalPage = entryList.getData().getTotalPage();
                // Example: requestedPage 2 and totalPage 3 give true, and the next index becomes
                // the reply's pageIndex plus one, which is 3. With totalPage 2 the result is false
                // and the index stays put.
                boolean moreEnable = requestedPage < totalPage;
                if(moreEnable){
                    // The server's pageIndex, not requestedPage, is the base for the next page.
                    coursePageIndex = entryList.getData().getPageIndex() + 1;
                    mView.setData(type == DiscoverUtil.LOAD_MORE?DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH, entryList.status, courses, true);
                } else {
                    mView.setData(type == DiscoverUtil.LOAD_MORE?DiscoverUtil.LOAD_MORE : DiscoverUtil.PULL_REFRESH, entryList.status, courses, false);
                }
            }
        });
    }
}
