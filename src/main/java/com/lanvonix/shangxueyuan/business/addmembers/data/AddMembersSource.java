/*
 * Each source carries the type string sent with member searches; MANAGER and ALL both send "all".
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

public enum AddMembersSource {
    //当前学校
    SCHOOL("school"),
    //活动，协作组
    GROUP("group"),
    //电教管理员，学校管理员
    MANAGER("all"),
    //所有
    ALL("all");

    private String value;

    AddMembersSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
