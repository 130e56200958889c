/*
 * Questionnaire kinds (single choice, multiple choice and fill-in), fixed to int codes 1, 2 and 3.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

public enum AttendClassVoteType {
    /**
     * 选择类型问卷单选
     */
    SINGLE(1),
    /**
     * 选择类型问卷多选
     */
    MULTIPLE(2),
    /**
     * 填空类型问卷
     */
    INPUT(3);

    private int code;

    AttendClassVoteType(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }
}
