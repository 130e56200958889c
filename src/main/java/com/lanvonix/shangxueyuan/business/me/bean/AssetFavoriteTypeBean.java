package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /asset-center/asset/favorite/type/list: the resource type filters of the collected
 * resources; key is the asset type, value the shown name.
 */
public class AssetFavoriteTypeBean extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
