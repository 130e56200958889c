package com.lanvonix.lib.yx_basic_library.base.recycler_view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder of the app's lists. It also serves the quick adapters, and keeps the payloads of
 * the current partial bind so binding code can tell a partial update from a full one.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    private List<Object> mPayloads = new ArrayList<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Payloads of the bind in progress; empty on a full bind.
     */
    public List<Object> getPayloads() {
        return mPayloads;
    }

    public void setPayloads(List<Object> payloads) {
        mPayloads = payloads == null ? new ArrayList<>() : payloads;
    }
}
