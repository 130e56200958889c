/*
 * Drives the course detail screen with two requests. The detail request runs on the shared
 * reactive data source, switches to the main thread and always answers the view, with null
 * standing for an empty id or a failure. The online-user heartbeat is posted as JSON through
 * HttpUtils under one fixed tag, so each new post and clear() cancel whatever is still pending. A
 * successful heartbeat reply hands its heartbeatTime back to the view.
 */
package com.lanvonix.shangxueyuan.business.course.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineRespBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CourseDetailPresenter extends BaseRxJavaPresenter<CourseDetailContract.IView> implements CourseDetailContract.IPresenter {
    /**
     * One tag shared by every heartbeat post, so cancelling it stops any outstanding one.
     */
    private final String course_tag = "requestSysCourseUserOnline" ;

    @Override
    public void clear() {
        super.clear();
        // The heartbeat post does not go through addDisposable, so it has to be cancelled here by
        // its tag as well as through super.clear().
        HttpUtils.cancelTag(course_tag) ;
    }

    @Override
    public void requestCourseDetailData(String courseId) {
        // An empty or null id skips the network and answers with null, so the view handles a
        // missing id the same way as a failed request.
        if (TextUtils.isEmpty(courseId)) {
            if (mView != null) {
                mView.setCourseDetailData(null);
            }
            return;
        }
        // observeOn moves the result to the main thread before the view is touched, and
        // addDisposable ties the subscription to clear().
        addDisposable(remoteDataSource.toolkitsCenterCourseDetail(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CourseDetailHomeBean.DataBean dataBean = response.getData();
                    if (mView != null) {
                        mView.setCourseDetailData(dataBean);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.setCourseDetailData(null);
                    }
                    // The view is told first, so a failure still yields a null callback even
                    // though it is only logged.
                    YXLogger.e(throwable);
                }));
    }

    void requestSysCourseUserOnline(SysCourseUserOnlineBean onlineBean) {
        // Drops a heartbeat still in flight before posting, so replies from overlapping posts
        // cannot both reach the view.
        HttpUtils.cancelTag(course_tag);
        String data = new Gson().toJson(onlineBean);
        HttpUtils.post(UrlConstant.getUrl("/toolkits-center/courseRecord/sysCourseUserOnline"))
                .upString(data, HttpParams.MEDIA_TYPE_JSON)
                .tag(course_tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // Skips parsing once the view has been detached.
                        if (mView == null) return ;
                        SysCourseUserOnlineRespBean bean = HttpUtils.gson.fromJson(json, SysCourseUserOnlineRespBean.class);
                        // A missing body or missing data ends the heartbeat loop.
                        if (bean == null || bean.getData() == null) {
                            return ;
                        }
                        mView.clickCourseResource(bean.getData().getHeartbeatTime());
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {}
                });
    }
}
