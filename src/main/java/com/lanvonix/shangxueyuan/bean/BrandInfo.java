/*
 * Holds the brand settings stored by LocalDataSource, and getInstance reads them from there on
 * each call. changeBrand updates the brand and API domain, creating the nested publishing record
 * if needed, then writes this object back. The convenience getters read through that nested record
 * and return null when it or its tenant is absent. Setters change only this object; nothing is
 * stored until it is written back.
 */
package com.lanvonix.shangxueyuan.bean;

import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

import java.util.List;

public class BrandInfo {
    /**
     * No static field caches the result; each call asks LocalDataSource.
     */
    public static BrandInfo getInstance() {
        return LocalDataSource.getInstance().getBrandInfo();
    }
    /**
     * Persists as a side effect; for example, changeBrand(b, d) on an object with no publishBrand
     * creates one whose only set field is the API domain d.
     */
    public void changeBrand(String brand, String apidomain) {
        this.brand = brand;
        if(null == publishBrand) {
            publishBrand = new PublishBrandVO();
        }
        publishBrand.setApiDomain(apidomain);
        LocalDataSource.getInstance().setBrandInfo(this);
    }
    public List<PublishBrandVO.BrandModulesBean> getBrandModules() {
        return null == publishBrand ? null : publishBrand.getBrandModules();
    }
    public String getBrandName() {
        return null == publishBrand ? null : publishBrand.getBrandName();
    }
    public String getTenant() {
        if (null == publishBrand) {
            return null;
        }
        PublishBrandVO.BrandTenantBean tenant = publishBrand.getBrandTenant();
        return null == tenant ? null :tenant.getTenant();
    }
    public String getTenantName() {
        if (null == publishBrand) {
            return null;
        }
        PublishBrandVO.BrandTenantBean tenant = publishBrand.getBrandTenant();
        return null == tenant ? null :tenant.getTenantName();
    }
    public String getAppLogo() {
        return null == publishBrand ? null :publishBrand.getAppLogo();
    }
    public String getApiDomain() {
        return null == publishBrand ? null :publishBrand.getApiDomain();
    }
    private String brand;
    private PublishBrandVO publishBrand;
    private CreatorBean creator;
    /**
     * Reads 0 when never set.
     */
    private int brandState;
    private String ver;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getBrand() {
        // Returns an empty string rather than null when unset, unlike getBrandName and the other
        // getters that read through publishBrand.
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public PublishBrandVO getPublishBrand() {
        return publishBrand;
    }

    public void setPublishBrand(PublishBrandVO publishBrand) {
        this.publishBrand = publishBrand;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public int getBrandState() {
        return brandState;
    }

    public void setBrandState(int brandState) {
        this.brandState = brandState;
    }

    public static class CreatorBean {
        private String creatorId;
        private String creatorName;

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }
    }
}
