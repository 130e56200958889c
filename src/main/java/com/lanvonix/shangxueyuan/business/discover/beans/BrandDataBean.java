/*
 * Holds one brand as a plain Serializable value with getters and setters and no logic; it has the
 * same fields as BrandIntroduceDataBean plus brandMark.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import java.io.Serializable;

/**
 * One course brand of /course-center/brand/list.
 */
public class BrandDataBean implements Serializable {
    /**
     * Brand id as a string, the same type as in BrandIntroduceDataBean, so an id can pass from a
     * list row to the introduction unchanged.
     */
    private String brandId;
    private String brandName;
    private String brandSubName;
    /** Code of the brand, tracked when the brand is opened. */
    private String brandMark;
    private String coverImagePath;
    private String description;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandSubName() {
        return brandSubName;
    }

    public void setBrandSubName(String brandSubName) {
        this.brandSubName = brandSubName;
    }

    /**
     * Returns null until set, so readers should not assume a code is present.
     */
    public String getBrandMark() {
        return brandMark;
    }

    public void setBrandMark(String brandMark) {
        this.brandMark = brandMark;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
