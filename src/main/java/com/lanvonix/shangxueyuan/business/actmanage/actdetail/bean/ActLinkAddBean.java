package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import java.util.List;

/**
 * A group of segment types in the add-segment sheet: a title and its type entries.
 */
public class ActLinkAddBean {

    public String title;
    public List<ChildBeansBean> childBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChildBeansBean> getChildBeans() {
        return childBeans;
    }

    public void setChildBeans(List<ChildBeansBean> childBeans) {
        this.childBeans = childBeans;
    }

    /**
     * One segment type entry: its icon resource and label.
     */
    public static class ChildBeansBean {
        public int image;
        public String text;

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
