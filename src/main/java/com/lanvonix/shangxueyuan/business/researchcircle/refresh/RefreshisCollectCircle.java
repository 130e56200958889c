/*
 * Carries only a collect status string; the no-argument constructor leaves it null.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收到收藏的状态修改广播，通知Tab刷新
 * 
 */
public class RefreshisCollectCircle {

	/**
	 * 当前是否收藏的标示状态
	 */
	public String status;
	public RefreshisCollectCircle(String status) {
		super();
		this.status = status;
	}
	public RefreshisCollectCircle(){

	}
}
