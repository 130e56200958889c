/*
 * Holds one count for the red-dot update, set in the constructor and read through getNumber.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

/**
 * 描述：小红点信息更新通知
 */

public class RedDotBean {
    private int number;

    public RedDotBean(int number){
        this.number=number;
    }

    public int getNumber(){
        return number;
    }
}
