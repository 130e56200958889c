/*
 * Adds payload support to YXRecyclerAdapter. The payload-aware bind hands the payload list to the
 * view holder through setPayloads, then runs the ordinary two-argument bind, so subclasses can
 * read the payloads from the holder during normal binding.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.support.annotation.Nullable;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;

import java.util.List;

public abstract class PayloadsRecyclerAdapter<T, VH extends BaseViewHolder> extends YXRecyclerAdapter<T, VH> {

    public PayloadsRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public PayloadsRecyclerAdapter(@Nullable List<T> data) {
        super(data);
    }

    public PayloadsRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindViewHolder(VH holder, int positions, List<Object> payloads) {
        holder.setPayloads(payloads);
        super.onBindViewHolder(holder,positions);
    }
}
