/*
 * Identifies one segment by id and type for detail lookup.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class GetMediaDetailRequest {


    /**
     * segmentId : 13
     * segmentType : INTERACTIVE_COURSE
     */

    public Integer segmentId;
    public String segmentType;
}
