/*
 * Three filters for a user's groups (all, joined, managed), each with a fixed Chinese label
 * returned by getValue.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

public enum  MyCoopType {
    ALL("全部"),JOIN("我加入的"),MANAGE("我管理的");
    private String value;

    MyCoopType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
