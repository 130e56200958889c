/*
 * Holds one page of community topics: the response's data is a DataBean with the paging numbers
 * and a list of RowsBean, and each row carries a topic's texts, its cover material and three
 * counts. CircleTopicDetailBean's data extends RowsBean, so a field added to a row also shows up
 * on the topic detail.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of community topics (/moment-center/topic/page).
 */
public class CircleTopicBean extends BaseResponse {

    /**
     * getData and getRows return the stored references with no copy and no empty default, so a
     * caller must check data and then rows itself.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * These four numbers are stored as received; nothing here derives totalPage from total and
         * pageSize or checks them against each other.
         */
        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One topic (#title#) with its cover material and counts.
         */
        public static class RowsBean implements Serializable {

            public String brand;
            public String title;
            public String description;
            public MaterialBean materialVO;
            public int readNum;
            public int momentNum;
            public int userNum;

            public String getBrand() {
                return brand;
            }

            public String getTitle() {
                return title;
            }

            /**
             * title is the only row field with a setter, though every field stays public and
             * writable.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public MaterialBean getMaterialVO() {
                return materialVO;
            }

            public int getReadNum() {
                return readNum;
            }

            public int getMomentNum() {
                return momentNum;
            }

            public int getUserNum() {
                return userNum;
            }
        }
    }
}
