package com.lanvonix.shangxueyuan.business.schoolcenter.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * Asset type tree (and other key/value lists of the same shape: rounds, sources, catalogs).
 * Each entry has a key, a shown value and its child types.
 */
public class AssetTypeBean extends BaseStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One type: key (e.g. "teaching"), shown value and its child types.
     */
    public static class DataBean implements Serializable {
        private String key;
        private String value;
        private List<ChildTypesBean> childTypes;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ChildTypesBean> getChildTypes() {
            return childTypes;
        }

        public void setChildTypes(List<ChildTypesBean> childTypes) {
            this.childTypes = childTypes;
        }

        /**
         * One child type: key and shown value.
         */
        public static class ChildTypesBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
