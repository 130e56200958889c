package com.lanvonix.shangxueyuan.bean.response;

/**
 * Answer of /user-center/school/apply; only the status is read.
 */
public class ApplySchoolResponse extends BaseResponse {
}
