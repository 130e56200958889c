/*
 * Request body carrying phone, SMS code, business type and password, all as strings.
 */
package com.lanvonix.shangxueyuan.http.request;

public class UpdatePasswordRequest {

    /**
     * smsCode : 12345
     * businessType : 1
     */

    public String phone;
    public String smsCode;
    public String businessType;
    public String password;
}
