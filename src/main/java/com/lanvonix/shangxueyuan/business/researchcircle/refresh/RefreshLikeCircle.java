/*
 * Carries a like change for one moment; the two-argument constructor leaves liked false, so that
 * event cannot be told apart from an unliked one.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收到点赞请求通知页面刷新
 */
public class RefreshLikeCircle {

	/**
	 * 当前操作状态
	 */
	public String status;

	/**
	 * 当前点赞的动态ID
	 */
	public String momentId;

	/**
	 * 标示状态是否当前已点赞
	 */
	public boolean liked;
	public RefreshLikeCircle(String status, boolean liked, String momentId) {
		super();
		this.status = status;
		this.liked = liked;
		this.momentId = momentId;
	}

	public RefreshLikeCircle(String status, String momentId) {
		super();
		this.status = status;
		this.momentId = momentId;
	}

	public RefreshLikeCircle(){

	}
}
