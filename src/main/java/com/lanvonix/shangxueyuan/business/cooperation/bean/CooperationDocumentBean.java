package com.lanvonix.shangxueyuan.business.cooperation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a co-op group's reports (/site-center/report/list); the lists read it as
 * LoadMoreDataBean of {@link DataBean.RowsBean}.
 */
public class CooperationDocumentBean implements Serializable {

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
         * One report row: title, type and creation time (epoch milliseconds).
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String title;
            private String reportType;
            private String reportTypeName;
            private long gmtCreate;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getReportType() {
                return reportType;
            }

            public String getReportTypeName() {
                return reportTypeName;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }
        }
    }
}
