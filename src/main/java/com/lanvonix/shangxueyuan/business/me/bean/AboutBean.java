/*
 * Holds a response that adds a nested data object to the base status bean. The data object carries
 * three string fields, read and written only through plain getters and setters, and nothing here
 * fills, checks or links them.
 */
package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class AboutBean extends BaseStatusBean {
    /**
     * Stays null until setData is called, so getData on a fresh instance returns null and callers
     * must check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String aboutSrtUrl;
        private String privacyPolicy;
        private String serviceProtocol;

        public String getAboutSrtUrl() {
            return aboutSrtUrl;
        }

        public void setAboutSrtUrl(String aboutSrtUrl) {
            this.aboutSrtUrl = aboutSrtUrl;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getServiceProtocol() {
            return serviceProtocol;
        }

        public void setServiceProtocol(String serviceProtocol) {
            this.serviceProtocol = serviceProtocol;
        }
    }
}
