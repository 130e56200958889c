package com.lanvonix.shangxueyuan.business.classmanage.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Response of the invitation endpoints (/cms-center/invitation/...): the link, title and text to
 * share over WeChat.
 */
public class ShareBean extends BaseStatusBean {
    public DataBean data;

    /** What the invitation shares. */
    public static class DataBean {
        public String url;
        public String title;
        public String content;
    }
}
