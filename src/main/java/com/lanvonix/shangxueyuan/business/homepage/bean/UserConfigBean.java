package com.lanvonix.shangxueyuan.business.homepage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /cms-center/userConfig/getUserConfig: the user's own settings.
 */
public class UserConfigBean extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** Whether the user's new work is shared to the research circle. */
        private boolean shareToMoment;

        public boolean isShareToMoment() {
            return shareToMoment;
        }

        public void setShareToMoment(boolean shareToMoment) {
            this.shareToMoment = shareToMoment;
        }
    }
}
