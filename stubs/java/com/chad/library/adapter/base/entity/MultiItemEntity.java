// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): an item with a view type.
package com.chad.library.adapter.base.entity;

/** Item of a BaseMultiItemQuickAdapter; its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
