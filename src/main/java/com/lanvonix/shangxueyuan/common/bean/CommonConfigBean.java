/*
 * Response data that adds a DataBean payload and a long timestamp to the fields inherited from
 * BaseStatusBean. The nested DataBean carries seven string settings: questionnaire, userProtocol,
 * aboutSrt, privacyPolicy, customerServicePhone, faq and manual. Every getter returns exactly what
 * was last set, with null meaning unset.
 */
package com.lanvonix.shangxueyuan.common.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class CommonConfigBean extends BaseStatusBean{

    /**
     * Null until setData is called, so callers must check it before reading any DataBean field.
     */
    private DataBean data;
    /**
     * Zero until set, because a primitive long has no null state; nothing in this class fills it
     * from the clock.
     */
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so it can be created without an enclosing CommonConfigBean instance.
     */
    public static class DataBean {

        private String questionnaire;
        private String userProtocol;
        private String aboutSrt;
        private String privacyPolicy;
        /**
         * Kept as a String, so leading zeros and formatting characters survive unchanged.
         */
        private String customerServicePhone;
        private String faq;
        private String manual;

        public String getQuestionnaire() {
            return questionnaire;
        }

        public void setQuestionnaire(String questionnaire) {
            this.questionnaire = questionnaire;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getUserProtocol() {
            return userProtocol;
        }

        public void setUserProtocol(String userProtocol) {
            this.userProtocol = userProtocol;
        }

        public String getFaq() {
            return faq;
        }

        public void setFaq(String faq) {
            this.faq = faq;
        }

        public String getManual() {
            return manual;
        }

        public void setManual(String manual) {
            this.manual = manual;
        }

        public String getAboutSrt() {
            return aboutSrt;
        }

        public void setAboutSrt(String aboutSrt) {
            this.aboutSrt = aboutSrt;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }
    }
}
