/*
 * Card data that carries one AssetSearchBean on top of the fields inherited from YXItemCardData.
 */
package com.lanvonix.shangxueyuan.business.home.bean;

import com.lanvonix.shangxueyuan.bean.YXItemCardData;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;

public class ResCardBean extends YXItemCardData{

    private AssetSearchBean asset;

    public AssetSearchBean getAsset() {
        return asset;
    }

    public void setAsset(AssetSearchBean asset) {
        this.asset = asset;
    }
}
