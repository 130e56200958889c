/*
 * Response whose public data field holds a SaveTeacherStatus; in the sample it carries a status
 * string.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.SaveTeacherStatus;

public class SaveTeacherInfoResponse extends BaseResponse {
    /**
     * data : {"geneDate":"1502986593912","status":"REVIEWING"}
     */
    private static final long serialVersionUID = 8793567119450536816L;
    public SaveTeacherStatus data;
}
