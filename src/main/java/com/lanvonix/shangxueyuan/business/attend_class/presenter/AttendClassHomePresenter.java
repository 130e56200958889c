/*
 * Fetches one lesson's home data and passes it to the view. initParams stores the id used by each
 * later requestData call, which enqueues a Retrofit call that completes asynchronously. Every
 * outcome, whether a body, an empty body or a network failure, ends in one showData call when a
 * view is attached, with null meaning no data was obtained.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassHomeContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendClassHomePresenter extends BaseCallPresenter<AttendClassHomeContract.IView> implements AttendClassHomeContract.IPresenter {

    private String lessonReviewId;

    @Override
    public void initParams(String lessonReviewId) {
        this.lessonReviewId = lessonReviewId;
    }

    @Override
    public void requestData() {
        // The second argument is always null; lessonReviewId is still null if initParams has not
        // run yet.
        Call<AttendClassHomeBean> call = remoteDataSource.lessonCenterSelecteviewlesson(lessonReviewId, null);
        addCall(call);
        call.enqueue(new Callback<AttendClassHomeBean>() {
            @Override
            public void onResponse(Call<AttendClassHomeBean> call, Response<AttendClassHomeBean> response) {
                AttendClassHomeBean bean = response.body();
                if (bean == null) {
                    if (mView != null) mView.showData(null);
                    return;
                }
                if (mView != null) mView.showData(bean.getData());
            }

            @Override
            public void onFailure(Call<AttendClassHomeBean> call, Throwable t) {
                if (mView != null) mView.showData(null);
                YXLogger.e(t);
            }
        });
    }
}
