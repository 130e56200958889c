/*
 * Pairs two public flags, isLike and isfavorite, which its single constructor always sets
 * together.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class RefreshLikeisCollect{

    public boolean isLike ;
    public boolean isfavorite ;
    public RefreshLikeisCollect(boolean isLike,boolean isfavorite){

        this.isLike = isLike ;
        this.isfavorite = isfavorite ;

    }


}
