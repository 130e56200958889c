/*
 * Wraps a list of brand entries as a response. The outer class adds a data list to BaseResponse,
 * and each BrandEntity carries an id, two name strings, two cover image paths and a description.
 * Every accessor stores and returns its value unchanged.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.util.ArrayList;

public class SubjectResBrandResponse extends BaseResponse{
    /**
     * getData and setData pass the same list reference with no copy, so changes a caller makes to
     * the list show here too; null until set.
     */
    private ArrayList<BrandEntity> data;

    public ArrayList<BrandEntity> getData() {
        return data;
    }

    public void setData(ArrayList<BrandEntity> data) {
        this.data = data;
    }

    /**
     * Non-static inner class extending BaseBean, so an entry cannot be created without an
     * enclosing response instance.
     */
    public class BrandEntity extends BaseBean{
        /**
         * Primitive long, so an unset brand id reads as 0.
         */
        private long brandId;
        private String brandName;
        private String brandSubName;
        private String coverImagePath;
        private String coverImageResizePath;
        private String description;

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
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

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }

        public String getCoverImageResizePath() {
            return coverImageResizePath;
        }

        public void setCoverImageResizePath(String coverImageResizePath) {
            this.coverImageResizePath = coverImageResizePath;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
