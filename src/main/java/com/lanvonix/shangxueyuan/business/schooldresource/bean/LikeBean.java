/*
 * Models a paged response: a data block holding the page size, page index, total, page count and
 * rows, next to a status code and a timestamp. Each row carries a person's name, avatar, school,
 * city, job code and name, tags, a self flag and a like date.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * 类描述：心得点赞
 */
public class LikeBean {

    public DataBean data;
    public StatusBean status;
    public long timestamp;

    public static class DataBean {

        public int pageSize;
        public int pageIndex;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        public static class RowsBean {

            public String creatorSchoolName;
            public int creatorJobCode;
            public String creatorId;
            public String creatorJobName;
            public String creatorName;
            public boolean self;
            public long likeDate;
            public String creatorAvatar;
            public String cityName;
            public List<String> tags;
        }
    }

    public static class StatusBean {

        public int code;
    }
}
