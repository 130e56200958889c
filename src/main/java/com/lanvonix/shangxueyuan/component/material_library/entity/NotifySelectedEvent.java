/*
 * Event posted on RxBus when a material list item is clicked; the fragment posts it without
 * setting the tab, so receivers get null from getTabInfoEntity.
 */
package com.lanvonix.shangxueyuan.component.material_library.entity;

public class NotifySelectedEvent {
    private TabInfoEntity tabInfoEntity;

    public TabInfoEntity getTabInfoEntity() {
        return tabInfoEntity;
    }

    public void setTabInfoEntity(TabInfoEntity tabInfoEntity) {
        this.tabInfoEntity = tabInfoEntity;
    }
}
