/*
 * Serializable key/value pair with plain accessors, so it can travel in a Bundle or Intent extra;
 * neither field is checked for null.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * A key/value entry of a server dictionary.
 */
public class DictBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
