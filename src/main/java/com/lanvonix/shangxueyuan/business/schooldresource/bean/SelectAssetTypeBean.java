package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Asset types a resource can be published as: each parent type with its icon and child types.
 */
public class SelectAssetTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A parent type: key, shown value, icon and child types.
     */
    public static class DataBean {
        private String key;
        private String value;
        private String icon;
        private List<ChildTypesBean> childTypes;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }

        public List<ChildTypesBean> getChildTypes() {
            return childTypes;
        }

        /**
         * A child type; selected is the picker's own state.
         */
        public static class ChildTypesBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
