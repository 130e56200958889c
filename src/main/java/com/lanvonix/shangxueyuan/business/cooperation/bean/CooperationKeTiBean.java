package com.lanvonix.shangxueyuan.business.cooperation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a co-op group's research topics (/site-center/research/list); the lists read it as
 * LoadMoreDataBean of {@link DataBean.RowsBean}.
 */
public class CooperationKeTiBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One topic row: title, date range (epoch milliseconds) and how many activities,
         * resources and courses are linked to it.
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String groupId;
            private String title;
            private long startTime;
            private long endTime;
            private int activityCount;
            private int assetCount;
            private int courseCount;

            public String getId() {
                return id;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getTitle() {
                return title;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getActivityCount() {
                return activityCount;
            }

            public int getAssetCount() {
                return assetCount;
            }

            public int getCourseCount() {
                return courseCount;
            }
        }
    }
}
