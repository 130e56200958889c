/*
 * Counts the pending requests to join the user's cooperation groups and exposes the count as
 * LiveData. Calls within one second of the last accepted call are dropped. The result goes out
 * through postValue, so it may arrive on any thread; null data counts as 0, and errors are only
 * logged, leaving the last value in place.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;

import java.util.List;

public class CooperationListViewModel extends BaseRxJavaViewModel {

    private MutableLiveData<Integer> wantJoinCoopLive = new MutableLiveData<>();
    /**
     * Time of the last accepted request; it is set before the network call, so a failed call still
     * starts the one-second window.
     */
    private long lastClickTime = 0;

    public CooperationListViewModel(@NonNull Application application) {
        super(application);
    }

    private void setWantJoinCoopLive(int size) {
        wantJoinCoopLive.postValue(size);
    }

    LiveData<Integer> getCooperationSize() {
        return wantJoinCoopLive;
    }

    void requestWantJoinCoopSize() {
        long timeMillis = System.currentTimeMillis();
        long diff = timeMillis - lastClickTime;
        // Example: a call at 5000 ms after one accepted at 4500 ms gives diff 500 and is skipped;
        // one at 5600 ms goes through.
        if (diff < 1000) {
            return;
        }
        lastClickTime = timeMillis;
        addDisposable(remoteDataSource.userHubListProposer().subscribe(coopGroupListProposerBean -> {
            List<CoopGroupListProposerBean.DataBean> listData = coopGroupListProposerBean.getData();
            if (listData == null) {
                setWantJoinCoopLive(0);
            } else {
                setWantJoinCoopLive(listData.size());
            }
        }, YXLogger::e));
    }
}
