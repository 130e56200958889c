/*
 * Fetches the first page of the course list in "group" view and passes the status with its rows to
 * the view. requestCooperateToMeList posts a fixed JSON body tagged with TAG, so clear can cancel
 * it through HttpUtils.cancelTag. A transport error and an unparseable reply each reach the view
 * as a status with a null list. A parsed reply is passed on with the server's own status.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MyCourseContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MyCoursePresenter extends YXBasePresenter<MyCourseContract.IView>
        implements MyCourseContract.IPresenter {
    /**
     * Marks every request so clear can cancel them together; it also serves as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Always asks for page 1 with empty unit, stage and subject filters, so no paging state is
     * kept.
     */
    private String buildCoureseListRequestParams() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("pageIndex", 1);
        requestObj.put("productionUnitId", "");
        requestObj.put("viewWayType", "group");
        requestObj.put("stageId", "");
        requestObj.put("subjectId", "");
        return requestObj.toString();
    }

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
    public void requestCooperateToMeList() {
        String reqStr = null;
        try {
            reqStr = buildCoureseListRequestParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        request.tag(TAG);
        request.upString(reqStr, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        super.onError(e, commandStr, description);
                        if (null != mView) {
                            BaseResponse.Status status = new BaseResponse.Status();
                            // commandStr is parsed as the status code, and the list passed is
                            // null.
                            status.code = Integer.valueOf(commandStr);
                            status.desc = description;
                            mView.setData(status, null);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mView == null) {
                            return;
                        }
                        DiscoverCourseListDataBean dataBean = processResponse(DiscoverCourseListDataBean.class, s);
                        // A failed parse becomes a status with only desc set and a null list, so
                        // an attached view still gets an answer.
                        if (dataBean == null) {
                            BaseResponse.Status status = new BaseResponse.Status();
                            status.desc = "服务器请求返回值解析失败";
                            mView.setData(status, null);
                            return;
                        }
                        ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> list = dataBean.getData().getRows();
                        // Passes the server status unchanged without checking its code, so the
                        // view sees the code as returned.
                        mView.setData(dataBean.status,list);
                    }
                });
    }
}
