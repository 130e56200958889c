/*
 * Request body holding a phone number, SMS code and business type as strings.
 */
package com.lanvonix.shangxueyuan.http.request;

public class CheckVerifiedCodeRequest {

    /**
     * smsCode : 12345
     * businessType : 1
     */

    public String phone;
    public String smsCode;
    public String businessType;
}
