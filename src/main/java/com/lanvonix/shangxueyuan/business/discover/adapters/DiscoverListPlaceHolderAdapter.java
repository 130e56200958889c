/*
 * Fills a RecyclerView with five rows inflated from a placeholder layout. SubjectResViewHolder
 * only holds the views, and nothing is bound, so all rows look the same.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.SubjectResViewHolder;

public final class DiscoverListPlaceHolderAdapter extends RecyclerView.Adapter<SubjectResViewHolder> {

    @Override
    public SubjectResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_placeholder_discover_courseres_layout, parent, false);
        return new SubjectResViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed count that does not depend on any data.
        return 5;
    }

    @Override
    public void onBindViewHolder(SubjectResViewHolder holder, int position) {

    }
}
