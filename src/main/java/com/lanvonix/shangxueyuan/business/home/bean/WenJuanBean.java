/*
 * Response bean that extends BaseStatusBean with a nested DataBean of four URL strings. Each
 * string is stored and returned unchanged, and data reads null when the response carries none.
 */
package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class WenJuanBean extends BaseStatusBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String reportUrl;//话务评估的  报告页，（webview）
        private String myWenjuan;//话务评估的  我的 问卷页，（webview）
        private String shareWenjuan;//话务评估的url     （创建N个webview即可）
        /**
         * The accessors keep the field's spelling, so they are named getGuideWejuan and
         * setGuideWejuan.
         */
        private String guideWejuan;//话务评估的urlurl    （创建N个webview即可）

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public String getMyWenjuan() {
            return myWenjuan;
        }

        public void setMyWenjuan(String myWenjuan) {
            this.myWenjuan = myWenjuan;
        }

        public String getShareWenjuan() {
            return shareWenjuan;
        }

        public void setShareWenjuan(String shareWenjuan) {
            this.shareWenjuan = shareWenjuan;
        }

        public String getGuideWejuan() {
            return guideWejuan;
        }

        public void setGuideWejuan(String guideWejuan) {
            this.guideWejuan = guideWejuan;
        }
    }
}
