/*
 * Loads two course-detail payloads with separate GET requests, one to the toolkits course detail
 * and one to the double-teacher detail, each keyed by course id. Each request shows the loading
 * dialog first and dismisses it on both success and error. An error shows errMsg in a toast
 * through the application context. Each request carries its own tag, so clear cancels both.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiCourseDetailBean;
import com.lanvonix.shangxueyuan.business.shuangshi.interfaces.ShuangshiCourseDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ShuangshiCourseDetailPresenter extends YXBasePresenter<ShuangshiCourseDetailContract.IView> implements ShuangshiCourseDetailContract.IPresenter {
    /**
     * Separate tags let each request be cancelled independently of the other.
     */
    private final String TAG1 = getClass().getSimpleName() + "tag1";
    private final String TAG2 = getClass().getSimpleName() + "tag2";

    @Override
    public void requestCourseDetailData(String courseId) {
        mView.showLoadingDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("courseId", courseId);
        HttpUtils.get(UrlConstant.getUrl("/toolkits-center/course/detail"))
                .params(httpParams).tag(TAG1).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                mView.dismissDialog();
                // The result is parsed and its getData() goes straight to the view with no
                // exception handling.
                CourseDetailHomeBean courseDetailHomeBean = HttpUtils.gson.fromJson(s, CourseDetailHomeBean.class);
                mView.requestCourseDetailSuccess(courseDetailHomeBean.getData());
            }

            @Override
            public void onError(Exception error, String originalData, String errMsg) {
                mView.dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errMsg);
            }
        });
    }

    @Override
    public void requestShuangshiCourseDetailSuccess(String courseId) {
        mView.showLoadingDialog();
        HttpUtils.get(UrlConstant.getUrl("/double-teacher-center/abcourse/detailV2"))
                .params("courseId", courseId)
                .tag(TAG2).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                mView.dismissDialog();
                // Any exception from parsing or from the view callback is caught and printed, so
                // in that case the view receives no payload.
                try {
                    ShuangshiCourseDetailBean shuangshiCourseDetailBean = HttpUtils.gson.fromJson(s, ShuangshiCourseDetailBean.class);
                    mView.requestShuangshiCourseDetailSuccess(shuangshiCourseDetailBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception error, String originalData, String errMsg) {
                mView.dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errMsg);
            }
        });
    }

    @Override
    public void clear() {
        // Both are cancelled because either request may still be in flight.
        HttpUtils.cancelTag(TAG1);
        HttpUtils.cancelTag(TAG2);
    }
}
