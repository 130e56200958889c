/*
 * Holds one public status string, left null when the no-argument constructor is used.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshShareForward {

    public String status ;

    public RefreshShareForward(String status){

        this.status = status ;
    }

    public RefreshShareForward() {

    }
}
