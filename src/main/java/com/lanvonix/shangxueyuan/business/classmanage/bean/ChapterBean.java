package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * A chapter reported by a row click of the answer list: its id and name.
 */
public class ChapterBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
