/*
 * Holds one status string, set by the constructor or left null by the no-argument one.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动详情页
 **/
public class RefreshActDetailFragment {

    public String status;

    public RefreshActDetailFragment(String status) {
        this.status = status;
    }

    public RefreshActDetailFragment() {
    }
}
