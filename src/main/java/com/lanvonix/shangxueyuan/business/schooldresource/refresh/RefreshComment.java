/*
 * Holds one status string, which the no-argument constructor leaves null.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshComment {

    public String status;

    public RefreshComment(String status) {

        this.status = status;
    }
    public RefreshComment(){

    }
}
