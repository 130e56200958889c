package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a moment's comments (/moment-center/moment/comments).
 */
public class CommentBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        /**
         * One comment with its sender and reply count; selfMoment marks the viewer's own.
         */
        public static class RowsBean implements Serializable {

            public String commentId;
            public String comment;
            /** Epoch milliseconds as a decimal string. */
            public String commentTime;
            public boolean selfMoment;
            public int commentReplyCount;
            public CircleUserBean sender;

            public String getCommentId() {
                return commentId;
            }
        }
    }
}
