/*
 * Holds a change to a comment's replies in public fields; each constructor fills a subset, and the
 * rest keep Java defaults: 0 for type and commentReplyCount, null for the strings and tags.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

import java.util.List;

/**
 * 接收到评论回复通知页面刷新
 */
public class RefreshCommentReplyCircle {

    /**
     * 当前操作的评论类型
     */
    public int type;

    /**
     * 标示状态
     */
    public String status;

    /**
     * 当前动态的id
     */
    public String id;

    /**
     * 当前的评论
     */
    public String Comment;

    public  List<String> tags;

    /**
     *当前评论的ID
     */
    public String commentId;

    public int commentReplyCount;

    /**
     * The two codes differ, so type can be compared against each; events built without a type
     * argument carry 0, matching neither.
     */
    public final static int type_add = 0x1234;
    public final static int type_delete = 0x1235;
    public RefreshCommentReplyCircle(String status, String id, String Comment) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
    }

    /**
     * Only this constructor sets tags.
     */
    public RefreshCommentReplyCircle(String status, String id, String Comment,String commentId,List<String> tags,int type) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
        this.type=type;
        this.tags=tags;
        this.commentId=commentId;
    }

    public RefreshCommentReplyCircle(String status, String id, String Comment,String commentId,int type) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
        this.type=type;
        this.commentId=commentId;
    }

    public RefreshCommentReplyCircle(String status, String id,int type) {
        super();
        this.status = status;
        this.id = id;
        this.type=type;
    }

    public RefreshCommentReplyCircle(String status, String id) {
        super();
        this.status = status;
        this.id = id;
    }
    /**
     * Sets only the reply count, leaving status and id null and type 0; a count of 0 here looks
     * the same as an event from any other constructor.
     */
    public RefreshCommentReplyCircle(int commentReplyCount){
        this.commentReplyCount = commentReplyCount;
    }
    public RefreshCommentReplyCircle(){

    }
}
