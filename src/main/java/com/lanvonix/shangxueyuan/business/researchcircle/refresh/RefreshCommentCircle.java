/*
 * Holds one comment change on a moment in public fields, each filled by whichever constructor the
 * sender picks; a field a constructor does not take keeps its Java default, so type is 0 and
 * Comment, commentId and tags are null.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

import java.util.List;

/**
 * 接收到评论请求通知页面刷新
 */
public class RefreshCommentCircle {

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

    /**
     * The two type codes differ, so a receiver can compare type against each; an event built
     * without a type argument carries 0, which matches neither.
     */
    public final static int type_add = 0x1234;
    public final static int type_delete = 0x1235;
    public RefreshCommentCircle(String status, String id, String Comment) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
    }

    /**
     * Only this constructor sets tags.
     */
    public RefreshCommentCircle(String status, String id, String Comment,String commentId,List<String> tags,int type) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
        this.type=type;
        this.tags=tags;
        this.commentId=commentId;
    }

    public RefreshCommentCircle(String status, String id, String Comment,String commentId,int type) {
        super();
        this.status = status;
        this.id = id;
        this.Comment=Comment;
        this.type=type;
        this.commentId=commentId;
    }

    public RefreshCommentCircle(String status, String id,int type) {
        super();
        this.status = status;
        this.id = id;
        this.type=type;
    }

    public RefreshCommentCircle(String status, String id) {
        super();
        this.status = status;
        this.id = id;
    }
    public RefreshCommentCircle(){

    }
}
