package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收发表评论成功
 */
public class RefreshPostCommentTrueCircle {
}
