/*
 * Wraps a single public status string. The empty constructor leaves it null, and the other
 * constructor sets it.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshisCollect{

    /**
     * 用于刷新收藏状态
     */
    public String status ;

    public RefreshisCollect(String status){

        this.status = status ;
    }

    public RefreshisCollect() {

    }
}
