/*
 * Adapts the BaseQuickAdapter to the library's BaseViewHolder type. It sets the adapter's context
 * from the RecyclerView it is attached to, and it hides any empty view as soon as that view is
 * set.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;

import java.util.List;

/**
 * Description: 泛型配置为YX视图.
 */

public abstract class YXRecyclerAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public YXRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public YXRecyclerAdapter(List<T> data) {
        super(data);
    }

    public YXRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // mContext is assigned before super runs, so it is already set during the superclass's
        // attach handling.
        mContext = recyclerView.getContext();
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // The visibility change is made on the view returned by getEmptyView after super has
        // stored it. Until a caller shows that view, no empty state is displayed.
        super.setEmptyView(emptyView);
        // 默认隐藏空视图.
        getEmptyView().setVisibility(View.GONE);
    }
}
