package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Id/name tree (book versions, volumes, units with their sections).
 *
 * @param <T> type of the ids
 */
public class IdNameBean<T> extends BaseStatusBean {
    private List<DataBean<T>> data;

    public List<DataBean<T>> getData() {
        return data;
    }

    /**
     * One node: id, name and children.
     */
    public static class DataBean<T> {
        private T id;
        private String name;
        private List<DataBean<T>> children;

        public T getId() {
            return id;
        }

        public void setId(T id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean<T>> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean<T>> children) {
            this.children = children;
        }
    }
}
