/*
 * Carries one status string. If it is built without an argument, status stays null.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshLike {
    public String status ;

    public RefreshLike(String status) {
        this.status = status ;
    }
    public RefreshLike(){

    }

}
