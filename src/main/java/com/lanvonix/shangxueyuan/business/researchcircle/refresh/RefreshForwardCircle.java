/*
 * Carries a forward change for one moment; the two-argument constructor leaves liked false, so
 * only the three-argument form can report a liked state.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 转发信息修改时刷新广播
 */
public class RefreshForwardCircle {
	/**
	 * 当前操作状态
	 */
	public String status;

	/**
	 * 当前转发的动态ID
	 */
	public String momentId;

	/**
	 * 标示状态是否当前已点赞
	 */
	public boolean liked;
	public RefreshForwardCircle(String status, boolean liked, String momentId) {
		super();
		this.status = status;
		this.liked = liked;
		this.momentId = momentId;
	}

	public RefreshForwardCircle(String status, String momentId) {
		super();
		this.status = status;
		this.momentId = momentId;
	}

	public RefreshForwardCircle(){

	}
}
