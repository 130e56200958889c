/*
 * Code and display name of one stage with plain accessors; the code reads 0 and the name null
 * until they are set.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * A stage (学段) shown in the profile pickers.
 */
public class StageBean_new implements Serializable {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
