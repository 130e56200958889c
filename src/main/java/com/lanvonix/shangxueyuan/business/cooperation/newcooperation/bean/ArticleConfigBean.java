package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Which article tabs a co-op group's site has (/site-center/article/config): reports (报送) and
 * research topics (课题研究).
 */
public class ArticleConfigBean extends BaseStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean report;
        private boolean research;

        public boolean isReport() {
            return report;
        }

        public boolean isResearch() {
            return research;
        }
    }
}
