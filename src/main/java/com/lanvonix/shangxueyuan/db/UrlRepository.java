package com.lanvonix.shangxueyuan.db;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.http.UrlConstant;

/**
 * Base addresses of the servers the app talks to, read on every call so that a change applies to
 * the next request. Order for each: the debug address stored in SpManager (set by
 * DebugSelectServerActivity, a test or a start script), then for the API the current brand's
 * apiDomain, then the default. The default is the system property "lanvonix.server" when set
 * (a base such as "http://127.0.0.1:8080/"), else the built-in production address.
 */
public class UrlRepository {
    /** System property that points every server at one base, e.g. a server on this machine. */
    public static final String PROPERTY_SERVER = "lanvonix.server";

    private static final String DEFAULT_API_SERVER = "https://api.lanvonix.example/";
    private static final String DEFAULT_H5_SERVER = "https://h5.lanvonix.example/";
    private static final String DEFAULT_LANVONIX_SERVER = "https://lv.lanvonix.example/";
    private static final String DEFAULT_ENV_LIST = "https://env.devserver.example/";

    /** Base of the API; ends with "/". */
    public static String getApiServer() {
        String url = SpManager.getDebug_api_server_url();
        if (!TextUtils.isEmpty(url)) {
            return withSlash(url);
        }
        String property = System.getProperty(PROPERTY_SERVER);
        if (!TextUtils.isEmpty(property)) {
            return withSlash(property);
        }
        String domain = BrandInfo.getInstance().getApiDomain();
        if (!TextUtils.isEmpty(domain)) {
            return withSlash(domain.startsWith("http") ? domain : "https://" + domain);
        }
        return DEFAULT_API_SERVER;
    }

    /** Base of the legacy homework service. */
    public static String getServer() {
        String url = SpManager.getDebug_server_url();
        if (!TextUtils.isEmpty(url)) {
            return url.replace("homework-center/app", "homework-center");
        }
        return getApiServer() + "homework-center";
    }

    /** Base of the upload service. */
    public static String getUploadServer() {
        String url = SpManager.getDebug_upload_server_url();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return getApiServer();
    }

    /** Base of the H5 pages; callers append "#/...". */
    public static String getH5Server() {
        String url = SpManager.getDebug_h5server_url();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String property = System.getProperty(PROPERTY_SERVER);
        if (!TextUtils.isEmpty(property)) {
            return withSlash(property) + "h5/";
        }
        return DEFAULT_H5_SERVER;
    }

    /** Base of the LanvoNix live platform; callers append "/lv/...", so no trailing slash. */
    public static String getLanvoNixServer() {
        String url = SpManager.getDebug_lanvonix_server_url();
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROPERTY_SERVER);
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_LANVONIX_SERVER;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Address of the maintenance-notice check made at start-up. */
    public static String getServerStatusUrl() {
        String url = SpManager.getDebug_notice_url();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String property = System.getProperty(PROPERTY_SERVER);
        if (!TextUtils.isEmpty(property)) {
            return withSlash(property) + "getConfig";
        }
        return UrlConstant.CHECK_SERVER_STATUS;
    }

    /** Address of the list of server environments that the debug screen offers. */
    public static String getEnvListUrl() {
        String property = System.getProperty(PROPERTY_SERVER);
        if (!TextUtils.isEmpty(property)) {
            return withSlash(property) + "envs";
        }
        return DEFAULT_ENV_LIST;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
