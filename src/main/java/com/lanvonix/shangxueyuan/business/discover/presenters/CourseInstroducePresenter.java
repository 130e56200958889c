/*
 * Loads a course's introduction and posts a subscribe request for a course. Both requests send a
 * JSON body keyed by courseId, with viewWayType added for the introduction, and carry TAG for
 * clear. On failure both call the view's show_exception with the numeric error code and the
 * description. The introduction reaches the view only when the status code is 200 or 0.
 * Subscription success is reported without reading the response body.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseInstroduceBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 发现———课程介绍的业务逻辑
 */

public class CourseInstroducePresenter extends YXBasePresenter<CourseIntroduceContract.IView> implements CourseIntroduceContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    public static final String COURSE_ID_KEY = "courseId";
    public static final String VIEW_WAY_KEY = "viewWayType";

    /**
     * Despite its name, this builds the body for the course detail request: courseId and
     * viewWayType, with null values dropped.
     */
    private String packCourseIntroduceDetailParam(String courseId, String viewWayType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(COURSE_ID_KEY, courseId);
            jsonObject.put(VIEW_WAY_KEY, viewWayType);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestCourseIntroduce(String courseId, String viewWayType) {
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/detail/get"));
        postRequest.upString(packCourseIntroduceDetailParam(courseId, viewWayType), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                CourseInstroduceBean bean = HttpUtils.gson.fromJson(s, CourseInstroduceBean.class);
                // Both 200 and 0 count as success. Any other code, such as 401, reaches neither
                // setData nor show_exception.
                if (bean.getStatus().code == 200 || bean.getStatus().code == 0) {
                    mView.setData(bean.getData());
                }
            }

            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                // errorCode must be numeric; otherwise Integer.valueOf throws
                // NumberFormatException.
                mView.show_exception(Integer.valueOf(errorCode), errorDesc);
            }
        });
    }

    /**
     * Only courseId is sent for a subscription.
     */
    private String packSubscriCourseParam(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(COURSE_ID_KEY, courseId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void requestSubscriptionFreeCourse(String courseId ) {
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/subscribe"));
        postRequest.upString(packSubscriCourseParam(courseId), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Any successful HTTP reply counts as subscribed, because the body s is not read.
                mView.subscribeOnsuccess();
            }

            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                // Reports a failed subscription through the same show_exception path as a failed
                // introduction load.
                mView.show_exception(Integer.valueOf(errorCode), errorDesc);
            }
        });
    }

}
