/*
 * Response whose data holds a LoginInfo. The field is public, and getData and setData read and
 * write that same reference.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.LoginInfo;

public class LoginResponse extends BaseResponse {
    /**
     * data : {"name":"asdffjiiij","stage":1,"geneDate":"1502952647536","usage":"Login","isOpen":"2","accessControlNext":"{REQUEST@physical_cash-review;}"}
     */
    private static final long serialVersionUID = 4975482319182190752L;
    public LoginInfo data;

    public LoginInfo getData() {
        return data;
    }

    public void setData(LoginInfo data) {
        this.data = data;
    }
}
