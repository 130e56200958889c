package com.lanvonix.shangxueyuan.common.bean;

import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of a paged response: the status, and in data the page number, page size, total rows,
 * total pages and the rows of this page.
 */
public class LoadMoreDataBean<T> extends ABaseResponse<LoadMoreDataBean.DataBean<T>> {

    /**
     * The rows of this page, or null when there is no data.
     */
    public List<T> getRows() {
        DataBean<T> data = getData();
        return data == null ? null : data.getRows();
    }

    /**
     * One page of rows with its paging numbers.
     */
    public static class DataBean<T> implements Serializable {
        private int pageIndex;
        private int pageSize;
        private int total;
        private int totalPage;
        private List<T> rows;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<T> getRows() {
            return rows;
        }

        public void setRows(List<T> rows) {
            this.rows = rows;
        }
    }
}
