package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * Answer to adding or deleting a comment or reply: the new counts, the comment's id and the
 * poster's tags for the list that shows it at once.
 */
public class CommentCount extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String commentId;
        public int commentCount;
        public int commentReplyCount;
        public CircleUserAdditionBean personAddition;
    }
}
