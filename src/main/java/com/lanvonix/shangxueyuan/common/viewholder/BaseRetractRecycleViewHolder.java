/*
 * RecyclerView holder that looks up the retract_view LinearLayout in the item view and exposes it
 * to adapters and subclasses.
 */
package com.lanvonix.shangxueyuan.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;

public class BaseRetractRecycleViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout mRetractLayout;

    public BaseRetractRecycleViewHolder(View v) {
        super(v);
        mRetractLayout = (LinearLayout) v.findViewById(R.id.retract_view);
    }
}
