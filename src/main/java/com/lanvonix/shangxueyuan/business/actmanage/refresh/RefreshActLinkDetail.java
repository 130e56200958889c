/*
 * Carries one status string, which the no-argument constructor leaves null.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动环节详情
 **/
public class RefreshActLinkDetail {

    public String status;

    public RefreshActLinkDetail(String status) {
        this.status = status;
    }

    public RefreshActLinkDetail()
    {}
}
