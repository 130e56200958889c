package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Answer of /user-center/teacher/defaultIcons: the default head pictures a teacher can choose.
 */
public class MyPicLibraryResponse extends BaseStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MyPicLibraryBean> defaultIcons;

        public List<MyPicLibraryBean> getDefaultIcons() {
            return defaultIcons;
        }
    }

    /** One picture; selected is kept locally for the grid. */
    public static class MyPicLibraryBean {
        private String icon;
        private boolean selected;

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
