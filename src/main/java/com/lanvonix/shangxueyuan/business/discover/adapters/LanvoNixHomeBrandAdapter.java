/*
 * Shows a list of brand rows in a RecyclerView, each with a cover image, a title and a subtitle.
 * The caller supplies the list with setDataList and, separately, an optional click listener. Each
 * bind passes one BrandDataBean's fields into a BrandViewHolder and makes the whole row report
 * that bean and its position to the listener.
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

public class LanvoNixHomeBrandAdapter extends RecyclerView.Adapter<BrandViewHolder>{

    private ArrayList<BrandDataBean> dataList;

    /**
     * Stores the reference as given and does not notify the RecyclerView, so the caller must
     * refresh the view after calling this; a null list shows zero rows.
     */
    public void setDataList(ArrayList dataList){
        this.dataList = dataList;
    }


    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yan_xiu__home_brand_layout, parent,false);
        return new BrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        BrandDataBean bean = dataList.get(position);
        holder.loadImage(bean.getCoverImagePath());
        holder.setTitleText(bean.getBrandName());
        holder.setSubNameText(bean.getBrandSubName());

        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mBrandDataBeanOnItemClickListener != null) {
                mBrandDataBeanOnItemClickListener.onItemClick(holder.itemView, bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private OnItemClickListener<BrandDataBean> mBrandDataBeanOnItemClickListener;

    public void setBrandDataBeanOnItemClickListener(OnItemClickListener<BrandDataBean> mBrandDataBeanOnItemClickListener) {
        this.mBrandDataBeanOnItemClickListener = mBrandDataBeanOnItemClickListener;
    }
}
