/*
 * Immutable pair of an app logo string and a brand name, both set in the constructor and exposed
 * through getters.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

public class BrandInfoEvent {
    private String appLogo;
    private String brandName;

    public BrandInfoEvent(String appLogo, String brandName) {
        this.appLogo = appLogo;
        this.brandName = brandName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getBrandName() {
        return brandName;
    }
}
