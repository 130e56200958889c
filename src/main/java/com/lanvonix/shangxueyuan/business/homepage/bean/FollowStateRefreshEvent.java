/*
 * Immutable carrier of a page type, an int follow state and a long follow id, all fixed at
 * construction. The class comment describes it as reporting a change in whether a user allows
 * being followed, and the getters return the stored values unchanged.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;

/**
 * 用户是否允许被关注状态改变的event
 */
public class FollowStateRefreshEvent {
    private PageType pageType;
    private int followState;
    private long followId;

    public FollowStateRefreshEvent(PageType pageType, int followState,long followId) {
        this.pageType = pageType;
        this.followState = followState;
        this.followId = followId;
    }

    public PageType getPageType() {
        return pageType;
    }

    public int getFollowState() {
        return followState;
    }

    public long getFollowId() {
        return followId;
    }
}
