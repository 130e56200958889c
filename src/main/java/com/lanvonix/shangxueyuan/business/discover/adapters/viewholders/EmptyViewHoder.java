/*
 * Wraps an item view as a BaseViewHolder without looking up or binding any child views.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters.viewholders;

import android.view.View;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;

public class EmptyViewHoder extends BaseViewHolder{
    public EmptyViewHoder(View itemView) {
        super(itemView);
    }
}
