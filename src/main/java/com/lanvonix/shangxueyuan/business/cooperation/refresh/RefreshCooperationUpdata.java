/*
 * Carries a public NickName string; the no-argument constructor leaves it null.
 */
package com.lanvonix.shangxueyuan.business.cooperation.refresh;

public class RefreshCooperationUpdata {

    public RefreshCooperationUpdata() {
    }

    public RefreshCooperationUpdata(String nickName) {
        NickName = nickName;
    }

    public String NickName;

}
