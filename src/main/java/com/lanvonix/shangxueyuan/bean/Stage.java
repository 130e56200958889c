/*
 * Holds one stage's name and code plus a selection flag meant for local use only.
 */
package com.lanvonix.shangxueyuan.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Stage implements Serializable {
    private static final long serialVersionUID = 7269188715244637672L;
    public String name; // 学段名称
    public int code; // type

    @Expose(serialize = false, deserialize = false)
    public boolean selected; // 本地保存，不用于网络传输
}
