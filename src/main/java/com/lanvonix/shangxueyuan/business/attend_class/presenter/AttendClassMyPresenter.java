/*
 * Loads the evaluation and label dictionaries for a lesson feedback screen and submits the user's
 * reply for that lesson. requestData starts both dictionary requests at once, so their callbacks
 * can arrive in either order and the view must handle showEvaluationData and showLabelData
 * independently. initParams must run before submitData, which sends nothing without a lesson id.
 * Each callback checks mView first, so a response arriving with no view attached is dropped.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMyDictBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMySubmitBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassMyContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendClassMyPresenter extends BaseCallPresenter<AttendClassMyContract.IView> implements AttendClassMyContract.IPresenter {

    /**
     * Set by initParams; submitData copies it into the reply bean and fails at once when it is
     * null or empty.
     */
    private String lessonId;//本堂课id

    @Override
    public void initParams(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void requestData() {
        // Both requests are enqueued without waiting on each other; the call order does not fix
        // the order of the callbacks.
        requestEvaluationData();//评价
        requestLabelData();//标签
    }

    /**
     * 评价
     */
    private void requestEvaluationData() {
        // The dictionary key selects which list the server returns; a null body or a failure
        // passes null to the view instead of a list.
        Call<AttendClassMyDictBean> call = remoteDataSource.lessonCenterDictGet("evaluation");
        addCall(call);
        call.enqueue(new Callback<AttendClassMyDictBean>() {
            @Override
            public void onResponse(Call<AttendClassMyDictBean> call, Response<AttendClassMyDictBean> response) {
                AttendClassMyDictBean bean = response.body();
                if (bean == null) {
                    if (mView != null) mView.showEvaluationData(null);
                    return;
                }
                if (mView != null) mView.showEvaluationData(bean.getData());
            }

            @Override
            public void onFailure(Call<AttendClassMyDictBean> call, Throwable t) {
                if (mView != null) mView.showEvaluationData(null);
                YXLogger.e(t);
            }
        });
    }

    /**
     * 标签
     */
    private void requestLabelData() {
        // Same flow as requestEvaluationData but with the label key, feeding showLabelData.
        Call<AttendClassMyDictBean> call = remoteDataSource.lessonCenterDictGet("label");
        addCall(call);
        call.enqueue(new Callback<AttendClassMyDictBean>() {
            @Override
            public void onResponse(Call<AttendClassMyDictBean> call, Response<AttendClassMyDictBean> response) {
                AttendClassMyDictBean bean = response.body();
                if (bean == null) {
                    if (mView != null) mView.showLabelData(null);
                    return;
                }
                if (mView != null) mView.showLabelData(bean.getData());
            }

            @Override
            public void onFailure(Call<AttendClassMyDictBean> call, Throwable t) {
                if (mView != null) mView.showLabelData(null);
                YXLogger.e(t);
            }
        });
    }

    @Override
    public void submitData(AttendClassMySubmitBean bean) {
        // Without a lesson id the reply is reported as failed and no request is made;
        // TextUtils.isEmpty covers both null and zero-length ids.
        if (TextUtils.isEmpty(lessonId)) {
            if (mView != null) mView.showSubmitData(false);
            return;
        }
        // Writes into the caller's bean so the request carries this presenter's lesson id,
        // replacing any id already set on it.
        bean.setLessonId(lessonId);
        Call<BaseStatusBean> call = remoteDataSource.lessonCenterTopicReply(bean);
        addCall(call);
        call.enqueue(new Callback<BaseStatusBean>() {
            @Override
            public void onResponse(Call<BaseStatusBean> call, Response<BaseStatusBean> response) {
                BaseStatusBean bean = response.body();
                if (bean == null) {
                    if (mView != null) mView.showSubmitData(false);
                    return;
                }
                StatusBean status = bean.getStatus();
                // Any status code other than 200 counts as rejected; the server's description is
                // toasted only while a view is attached, then false is reported.
                if (status.getCode() != 200) {
                    if (mView != null) {
                        YXToastUtil.showToast(status.getDesc());
                        mView.showSubmitData(false);
                    }
                    return;
                }
                if (mView != null) mView.showSubmitData(true);
            }

            @Override
            public void onFailure(Call<BaseStatusBean> call, Throwable t) {
                if (mView != null) mView.showSubmitData(false);
                YXLogger.e(t);
            }
        });
    }
}
