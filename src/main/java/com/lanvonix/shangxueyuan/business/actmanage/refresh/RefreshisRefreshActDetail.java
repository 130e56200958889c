/*
 * Holds one flag that defaults to true, so the no-argument constructor gives isRefresh true.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动详情页
 **/
public class RefreshisRefreshActDetail {

    public boolean isRefresh = true;

    public RefreshisRefreshActDetail(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public RefreshisRefreshActDetail()
    {}
}
