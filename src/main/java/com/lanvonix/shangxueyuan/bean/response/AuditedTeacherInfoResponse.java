/*
 * Response whose public data field holds a NewReviewInfo record; the sample above shows its name,
 * phone, submit time, reason and school keys.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.NewReviewInfo;

public class AuditedTeacherInfoResponse extends BaseResponse {
    /**
     * data : {"name":"professor","phone":"33","submitTime":"2017/8/7","reason":"123456","schoolAddress":"aoxitg","outSchoolName":"not sure","schoolId":33,"manager":false}
     */
    private static final long serialVersionUID = -4545564659705696044L;
    public NewReviewInfo data;

}
