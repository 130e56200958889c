/*
 * Requests a course's catalog by posting courseId and viewWayType as JSON to the catalog list
 * endpoint. The request carries TAG, which clear hands to HttpUtils.cancelTag. On success the
 * whole parsed bean goes to the view. On error the server's description is shown as a toast and
 * the view is not called.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceCatalogContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 发现———课程介绍目录的业务逻辑
 */

public class CourseInstroduceCatalogPresenter extends YXBasePresenter<CourseIntroduceCatalogContract.IView> implements CourseIntroduceCatalogContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    /**
     * This key and VIEW_WAY_KEY are public, and the two course introduction presenters declare the
     * same key names.
     */
    public static final String COURSE_ID_KEY = "courseId";
    public static final String VIEW_WAY_KEY = "viewWayType";

    /**
     * A null argument is dropped from the body by put. The catch only logs, so JSON text is always
     * returned.
     */
    private String packCourseIntroduceCatalogParam(String courseId, String viewWayType) {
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
    public void requestCourseIntroduceCatalogList(String courseId, String viewWayType) {
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/catalog/list"));
        postRequest.upString(packCourseIntroduceCatalogParam(courseId, viewWayType), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Gson returns null for an empty body, so setData can receive null here.
                CourseIntroduceCatalogBean bean = HttpUtils.gson.fromJson(s, CourseIntroduceCatalogBean.class);
                mView.setData(bean);
            }

            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                // Only a toast is shown, and the view's state is left as it was.
                ToastManager.showMsg(LanvonixApplication.getContext(), errorDesc);
            }
        });
    }

}
