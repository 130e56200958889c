package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * One page of the experiences (tips) written about an expert resource.
 */
public class TipsBean {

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
         * One experience: its asset and creator (person or group by signatureType).
         */
        public static class RowsBean {
            public String assetId;
            public long creatorId;
            public String creatorName;
            public String creatorJobName;
            public String creatorAvatar;
            public String schoolName;
            public String signatureType;
            public String gmtCreate;

        }
    }
}
