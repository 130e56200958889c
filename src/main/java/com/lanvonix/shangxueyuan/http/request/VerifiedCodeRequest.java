/*
 * Request body with only a phone number and a business type.
 */
package com.lanvonix.shangxueyuan.http.request;

public class VerifiedCodeRequest {

    /**
     * businessType : 1
     */

    public String phone;
    public String businessType;
}
