package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the replies to one comment (/moment-center/moment/comment/replies).
 */
public class CommentReplyBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        /**
         * One reply; selfMoment marks the viewer's own, which may be deleted.
         */
        public static class RowsBean implements Serializable {

            public String commentReplyId;
            public String commentReply;
            /** Epoch milliseconds as a decimal string. */
            public String commentReplyTime;
            public boolean selfMoment;
            public CircleUserBean sender;

            public String getCommentReplyId() {
                return commentReplyId;
            }
        }
    }
}
