package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收发表评论回调成功
 */
public class RefreshPostCommentCircle {
}
