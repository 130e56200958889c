/*
 * Shows brand cards in a RecyclerView, each with a cover image, a name and a sub-name. Taps are
 * reported to the listener set through setBrandDataBeanOnItemClickListener, with the brand bean
 * and its position. With no list set, the adapter reports zero items.
 */
package com.lanvonix.shangxueyuan.business.discover.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.viewholders.BrandViewHolder;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandDataBean;

import java.util.ArrayList;

public class DiscoverBrandAdapter extends RecyclerView.Adapter<BrandViewHolder> {
    private ArrayList<BrandDataBean> dataList;
    /**
     * This adapter keeps its own listener field because it extends RecyclerView.Adapter directly.
     */
    private OnItemClickListener<BrandDataBean> mBrandDataBeanOnItemClickListener;


    /**
     * Takes a raw ArrayList with no copy and no notification; the caller must refresh the adapter.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_home_brand_layout, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        // dataList is non-null here because getItemCount returns 0 without it, so no bind happens.
        BrandDataBean brandDataBean = dataList.get(position);
        holder.loadImage(brandDataBean.getCoverImagePath());
        holder.setTitleText(brandDataBean.getBrandName());
        holder.setSubNameText(brandDataBean.getBrandSubName());
        holder.itemView.setOnClickListener(view -> {
            // Checked at click time, so a listener set after binding still works.
            if (mBrandDataBeanOnItemClickListener != null) {
                mBrandDataBeanOnItemClickListener.onItemClick(holder.itemView, brandDataBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setBrandDataBeanOnItemClickListener(OnItemClickListener<BrandDataBean> brandDataBeanOnItemClickListener) {
        mBrandDataBeanOnItemClickListener = brandDataBeanOnItemClickListener;
    }
}
