/*
 * Holds three strings: a parent asset type, a type name and a tab key. The only constructor sets
 * all three together.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新选中的资源类型
 **/
public class RefreshSelectAssetType {

    public String parentAssetType;
    public String typeName;
    public String tabKey;

    public RefreshSelectAssetType(String parentAssetType, String typeName, String tabKey) {
        this.parentAssetType = parentAssetType;
        this.typeName = typeName;
        this.tabKey = tabKey;
    }
}
