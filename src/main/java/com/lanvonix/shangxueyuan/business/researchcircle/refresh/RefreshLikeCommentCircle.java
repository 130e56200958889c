package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收到评论点赞请求通知页面刷新
 */
public class RefreshLikeCommentCircle {
}
