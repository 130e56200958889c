/*
 * Wraps the MineMaterialBean of one tab; the fragment rebuilds it from the bean saved in its
 * arguments and hands it to the adapter and the first request.
 */
package com.lanvonix.shangxueyuan.component.material_library.entity;

public class TabInfoEntity {

    private MineMaterialBean mineMaterialBean;
    public TabInfoEntity(MineMaterialBean mineMaterialBean){
        this.mineMaterialBean = mineMaterialBean;
    }

    public MineMaterialBean getMineMaterialBean() {
        return mineMaterialBean;
    }

    public void setMineMaterialBean(MineMaterialBean mineMaterialBean) {
        this.mineMaterialBean = mineMaterialBean;
    }
}
