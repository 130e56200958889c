/*
 * Plain holder for a parsed answer. The outer object wraps a DataEntity, and its navs list holds
 * one NavEntity per column. Nothing here fills or checks the values, so any field the answer lacks
 * stays null.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.bean;

import java.util.ArrayList;

/**
 * Answer of the LanvoNix program.navsAndLiveTypes call: the columns (tabs) of the live discover
 * page.
 */
public class DiscoverNavListBean {
    /**
     * Null until set or filled from the answer. Callers reach the columns through
     * getData().getNavs(), so both steps need a null check.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /** The column list. */
    public static class DataEntity {
        /**
         * Kept as received: nothing here sorts the list, drops duplicate column ids or replaces a
         * null list with an empty one.
         */
        private ArrayList<NavEntity> navs;

        public ArrayList<NavEntity> getNavs() {
            return navs;
        }

        public void setNavs(ArrayList<NavEntity> navs) {
            this.navs = navs;
        }
    }

    /** One column: its id, name, type ("1" shows the name as text), tab image and page address. */
    public static class NavEntity {
        private String columnId;
        private String columnName;
        /**
         * Held as a string, so a test for the type "1" must compare strings, not numbers.
         */
        private String columnType;
        private String navImage;
        private String appUrl;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnType() {
            return columnType;
        }

        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }

        public String getNavImage() {
            return navImage;
        }

        public void setNavImage(String navImage) {
            this.navImage = navImage;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }
    }
}
