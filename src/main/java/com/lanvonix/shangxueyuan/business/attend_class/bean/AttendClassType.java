/*
 * Lesson list filters, each pairing a request key with a display label. REVIEW's key is "discuss",
 * which differs from its constant name.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

public enum AttendClassType {

    ALL("all", "全部"),
    CREATE("create", "我创建的"),
    REVIEW("discuss", "我点评的"),
    ALL_IN_GROUP("allInGroup", "协作组内全部");

    private String key;
    private String value;

    private AttendClassType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
