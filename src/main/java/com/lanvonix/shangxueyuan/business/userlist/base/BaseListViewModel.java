/*
 * Holds the latest accepted page of user cards and publishes refresh and load-more results on
 * separate LiveData streams. Subclasses fetch data in refreshUserList and loadMoreUserList and
 * hand each response to the matching setter. The setter filters the response and stores an
 * accepted one in lastResp, which the total-count accessors read.
 */
package com.lanvonix.shangxueyuan.business.userlist.base;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.List;

abstract class BaseListViewModel extends BaseRxJavaViewModel {

    protected LoadMoreDataBean.DataBean<UserInfoCardHelpBean> lastResp;
    private MutableLiveData<List<UserInfoCardHelpBean>> refreshLive = new MutableLiveData<>();
    private MutableLiveData<List<UserInfoCardHelpBean>> loadMoreLive = new MutableLiveData<>();

    BaseListViewModel(Application application) {
        super(application);
    }

    /**
     * Shifts the stored total by the offset; for example, a total of 10 with offset -1 becomes 9.
     * Does nothing until a page has been stored.
     */
    public void setMembersTotalSize(int sizeOffset){
        if(lastResp == null){
            return;
        }
        lastResp.setTotal(lastResp.getTotal()+sizeOffset);
    }
    public int getMembersTotalSize() {
        if(lastResp == null){
            return 0;
        }
        return lastResp.getTotal();
    }

    public abstract void refreshUserList();

    /**
     * Accepts the response if it has a rows list that is non-empty or belongs to a page other than
     * 1. Page 1 with no rows posts null; page 3 with no rows posts the empty list. postValue
     * allows calling from any thread.
     */
    protected void setRefreshUserLive(LoadMoreDataBean.DataBean<UserInfoCardHelpBean> mResponseBean) {
        if (mResponseBean != null &&
                (mResponseBean.getRows() != null &&
                        (!mResponseBean.getRows().isEmpty()
                                || mResponseBean.getPageIndex() != 1))) {
            lastResp = mResponseBean;
            refreshLive.postValue(mResponseBean.getRows());
        } else {
            refreshLive.postValue(null);
        }
    }

    public LiveData<List<UserInfoCardHelpBean>> getRefreshUserLive() {
        return refreshLive;
    }


    public abstract void loadMoreUserList();

    /**
     * Uses the same filter as the refresh setter; a rejected response posts null and leaves
     * lastResp untouched.
     */
    protected void setLoadMoreUserLive(LoadMoreDataBean.DataBean<UserInfoCardHelpBean> mResponseBean) {
        if (mResponseBean != null &&
                (mResponseBean.getRows() != null &&
                        (!mResponseBean.getRows().isEmpty()
                                || mResponseBean.getPageIndex() != 1))) {
            lastResp = mResponseBean;
            loadMoreLive.postValue(mResponseBean.getRows());
        } else {
            loadMoreLive.postValue(null);
        }
    }

    public LiveData<List<UserInfoCardHelpBean>> getLoadMoreUserLive() {
        return loadMoreLive;
    }
}
