/*
 * Plain holder of a url and two int ids, formId and deleteId.
 */
package com.lanvonix.shangxueyuan.common.bean;

public class PhotoDeleteBean {
    public String url;
    public int formId;
    public int deleteId;
}
