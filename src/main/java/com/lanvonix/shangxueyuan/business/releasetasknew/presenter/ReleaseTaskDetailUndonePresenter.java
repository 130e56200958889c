/*
 * Sends a reminder for a task to one receiver and reports the outcome as a Boolean on resultLive.
 * initParams supplies taskId and receiverId. requestData with an empty taskId shows a toast and
 * posts false without a request. A status code of 200 posts true with a confirmation toast. Any
 * other code posts false and shows the server's description, and an error posts false and is
 * logged.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailUndoneContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReleaseTaskDetailUndonePresenter extends BaseRxJavaPresenter<ReleaseTaskDetailUndoneContract.IView>
        implements ReleaseTaskDetailUndoneContract.IPresenter {

    private String taskId;
    private long receiverId;

    @Override
    public void initParams(String taskId, long receiverId) {
        this.taskId = taskId;
        this.receiverId = receiverId;
    }

    /**
     * Gets exactly one value per requestData call, and every path other than a 200 status posts
     * false.
     */
    private MutableLiveData<Boolean> resultLive = new MutableLiveData<>();

    public LiveData<Boolean> getResultLive() {
        return resultLive;
    }

    @Override
    public void requestData() {
        if (TextUtils.isEmpty(taskId)) {
            YXToastUtil.showToast("messageId 为空");
            resultLive.postValue(false);
            return;
        }
        addDisposable(remoteDataSource.interationCenterMessageAllSend(taskId, 1, receiverId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseStatusBeanxx -> {
                    StatusBean statusBean = baseStatusBeanxx.getStatus();
                    if (statusBean.getCode() != 200) {
                        resultLive.postValue(false);
                        YXToastUtil.showToast(statusBean.getDesc());
                    } else {
                        resultLive.postValue(true);
                        YXToastUtil.showToast("已发送提醒");
                    }
                }, throwable -> {
                    resultLive.postValue(false);
                    YXLogger.e(throwable);
                }));
    }
}
