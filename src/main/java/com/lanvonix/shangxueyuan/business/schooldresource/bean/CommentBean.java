package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * One page of the comments on a school resource.
 */
public class CommentBean {

    public DataBean data;

    /**
     * Page counters and rows.
     */
    public static class DataBean {
        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;


        /**
         * One comment (text and/or voice) with its creator; self marks the user's own.
         */
        public static class RowsBean {
            public String assetCommentId;
            public String comment;
            public long commentDate;
            public String voicePath;
            public int voiceTime;
            public long creatorId;
            public String creatorName;
            public String creatorAvatar;
            public int creatorJobCode;
            public String creatorJobName;
            public String creatorSchoolName;
            public String cityName;
            public List<String> tags;
            public boolean self;
            public long likeDate;

        }
    }
}
