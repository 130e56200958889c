/*
 * Shows PublishBrandVO items in a RecyclerView, one row per brand from the brand_list_item layout,
 * with a logo image and the brand name. The item list mDatas and the listener mOnItemClickListener
 * come from the library base class. onBindViewHolder passes the item and its position to
 * ViewHolder.setData, which fills the views and wires the row click.
 */
package com.lanvonix.shangxueyuan.business.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;

public class BrandListAdapter extends BaseAdapter<PublishBrandVO, BrandListAdapter.ViewHolder> {

    public BrandListAdapter(Context c) {
        super(c);
    }

    @Override
    public BrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_list_item, parent, false);
        return new BrandListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandListAdapter.ViewHolder holder, int position) {
        // Reads straight from the inherited mDatas, so the position must lie inside that list.
        holder.setData(mDatas.get(position), position);
    }

    public class ViewHolder extends BaseViewHolder {

        private ImageView iv;
        private TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        void setData(PublishBrandVO vo, int position) {
            tv_name.setText(vo.getBrandName());
            // The logo URL comes from getAppLogo and R.color.color_ffd8d8d8 is passed as the third
            // argument to the library loader.
            YXImageLoaderUtil.loadCirclImage(iv, vo.getAppLogo(), R.color.color_ffd8d8d8);
            // The click handler is attached only if a listener is already set when the row is
            // bound. The lambda captures this bind's vo and position.
            if (null != mOnItemClickListener) {
                itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, vo, position));
            }
        }
    }

}
