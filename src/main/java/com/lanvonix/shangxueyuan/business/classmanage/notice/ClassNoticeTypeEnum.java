/*
 * Three notice filters, each pairing a string code with its tab title; ClassNoticeActivity uses
 * the declaration order as the tab index.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice;

public enum ClassNoticeTypeEnum {


    ALL("1","全部"),
    UNREAD("2","未读"),
    MINE("3","我发布的");



    public String type;
    public String title;
    ClassNoticeTypeEnum(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
