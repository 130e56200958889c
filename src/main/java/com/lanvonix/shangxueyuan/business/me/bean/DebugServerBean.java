/*
 * Holds a status object with one integer code plus a list of environment entries, each naming an
 * env and carrying four URL strings. Every value is only stored and returned by its getter and
 * setter, with no parsing, defaults or checks.
 */
package com.lanvonix.shangxueyuan.business.me.bean;

import java.util.List;

public class DebugServerBean {

    private StatusBean status;
    /**
     * Null until setEnvs is called; there is no empty-list default, and the setter keeps the
     * caller's list reference.
     */
    private List<EnvsBean> envs;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<EnvsBean> getEnvs() {
        return envs;
    }

    public void setEnvs(List<EnvsBean> envs) {
        this.envs = envs;
    }

    public static class StatusBean {

        /**
         * A primitive int, so it reads 0 when never set and 0 cannot be told apart from a missing
         * code.
         */
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Each entry groups one env label with four URL strings. Nothing here checks that they are
     * non-null or well formed, or picks one entry over another.
     */
    public static class EnvsBean {

        private String env;
        private String api_server_url;
        private String server_url;
        private String upload_server_url;
        private String h5server_url;

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getApi_server_url() {
            return api_server_url;
        }

        public void setApi_server_url(String api_server_url) {
            this.api_server_url = api_server_url;
        }

        public String getServer_url() {
            return server_url;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public String getUpload_server_url() {
            return upload_server_url;
        }

        public void setUpload_server_url(String upload_server_url) {
            this.upload_server_url = upload_server_url;
        }

        public String getH5server_url() {
            return h5server_url;
        }

        public void setH5server_url(String h5server_url) {
            this.h5server_url = h5server_url;
        }
    }
}
