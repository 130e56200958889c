/*
 * Request fields for applying a new school under a region.
 */
package com.lanvonix.shangxueyuan.bean.request;

public class ApplySchoolRequest {

    /**
     * regionId : 37
     */

    public Long regionId;
    public String schoolName;
    public String schoolAddress;
}
