/*
 * Login request body with username and password plus wechat_auth_code and auth_type.
 */
package com.lanvonix.shangxueyuan.http.request;

public class LoginRequest {
    public String username;
    public String password;
    public String wechat_auth_code;
    public String auth_type;
}
