/*
 * Loads one task's detail with a Retrofit call and passes its data bean to the view, or null when
 * the body or the call fails. requestData ignores calls made within 1000 ms of the last accepted
 * one. A missing task id shows null without sending a request.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.presenter;

import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseTaskDetailPresenter extends BaseCallPresenter<ReleaseTaskDetailContract.IView>
        implements ReleaseTaskDetailContract.IPresenter {

    private String taskId;

    /**
     * Time of the last accepted request. Starting at 0 lets the first call through, since the
     * current time is far above 1000.
     */
    private long lastClickTime = 0;

    @Override
    public void initParams(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void requestData() {
        // For example, calls at t and t+400 ms: the second returns. A call at t+1000 goes through.
        // The time is recorded before the empty-id check, so that path is throttled too.
        if(System.currentTimeMillis() - lastClickTime < 1000){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(taskId)) {
            if (mView != null) {
                mView.showData(null);
            }
            return;
        }
        Call<TaskInfo> taskInfoCall = remoteDataSource.interationCenterTaskDetailGet(taskId);
        addCall(taskInfoCall);
        taskInfoCall.enqueue(new Callback<TaskInfo>() {
            @Override
            public void onResponse(Call<TaskInfo> call, Response<TaskInfo> response) {
                // Retrofit gives a null body for a non-2xx response, so such responses reach the
                // view as null, just like a failure.
                TaskInfo infoBean = response.body();
                if (infoBean == null) {
                    if (mView != null) {
                        mView.showData(null);
                    }
                } else {
                    if (mView != null) {
                        mView.showData(infoBean.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<TaskInfo> call, Throwable t) {
                if (mView != null) {
                    mView.showData(null);
                }
                YXLogger.e(t);
            }
        });
    }
}
