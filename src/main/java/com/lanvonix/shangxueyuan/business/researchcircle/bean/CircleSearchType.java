/*
 * Four search categories, each bound to a fixed code from 1 to 4 that getCode returns.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

public enum CircleSearchType {
    ACT(1),RES(2),COURSE(3),PLAN(4);

    private int code;

    private CircleSearchType(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }
}
