/*
 * Requests a course's introduction detail by posting courseId and viewWayType as JSON to the
 * introduce endpoint. The request carries TAG, which clear hands to HttpUtils.cancelTag. Only the
 * data part of the parsed bean reaches the view. On error the server's description is shown as a
 * toast.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.discover.beans.courseres.CourseInstroduceDetailBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 发现———课程介绍详情的业务逻辑
 */

public class CourseInstroduceDetailPresenter extends YXBasePresenter<CourseIntroduceDetailContract.IView> implements CourseIntroduceDetailContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    public static final String COURSE_ID_KEY = "courseId";
    public static final String VIEW_WAY_KEY = "viewWayType";

    /**
     * Builds the same two-key body as the catalog presenter. A null argument is left out, and on a
     * JSON error the text is still returned after logging.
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
    public void requestCourseIntroduceDetail(String courseId, String viewWayType) {
        // This endpoint differs from the course detail one used by CourseInstroducePresenter.
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/introduce/get"));
        postRequest.upString(packCourseIntroduceDetailParam(courseId, viewWayType), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                CourseInstroduceDetailBean bean = HttpUtils.gson.fromJson(s, CourseInstroduceDetailBean.class);
                // The status part of the bean is not checked, and whatever getData returns goes to
                // the view.
                mView.setData(bean.getData());
            }

            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                // The view is not called on error; only a toast is shown.
                ToastManager.showMsg(LanvonixApplication.getContext(), errorDesc);
            }
        });
    }

}
