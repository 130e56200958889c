/*
 * Carries either a type string or an AssetPageRequest. Each constructor sets only one of them, so
 * the getter for the other returns null.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;

public class RefreshList{
    private AssetPageRequest request ;
    private String type ;

    public RefreshList(String type){
        this.type = type ;
    }

    public RefreshList(AssetPageRequest request) {

        this.request = request ;
    }

    public  String getType(){
        return type ;
    }
    public AssetPageRequest getRequest(){
        return request ;
    }

}
