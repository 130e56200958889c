package com.lanvonix.shangxueyuan.bean;

/**
 * Answer of /cms-center/teacher/dialog/v1: the trial/expiry notice to show on the main screen.
 */
public class TeacherDialogInfo extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isShow;
        /** 1 expires within 7 days, 2 expired. */
        private int expireType;
        private String title;

        public boolean isIsShow() {
            return isShow;
        }

        public int getExpireType() {
            return expireType;
        }

        public String getTitle() {
            return title;
        }
    }
}
