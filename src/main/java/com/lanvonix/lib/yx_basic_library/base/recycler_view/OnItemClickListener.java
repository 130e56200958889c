package com.lanvonix.lib.yx_basic_library.base.recycler_view;

import android.view.View;

/**
 * Click on one row of a {@link BaseAdapter}: the row's view, its data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
