package com.lanvonix.shangxueyuan.bean;

/**
 * Answer of the brand permission check: data is true when the user may use the brand.
 */
public class BrandCheckPermissionBean extends BaseStatusBean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
