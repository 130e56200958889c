/*
 * Shows a read-only list of location names, one text view per ActiveSignInLocationBean, with no
 * click handling or listener.
 */
package com.lanvonix.shangxueyuan.business.active_signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;

public class SigninLocationAdapter extends BaseAdapter<ActiveSignInLocationBean, SigninLocationAdapter.ViewHolder> {


    public SigninLocationAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.active_item_signin_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding needs only the bean; no position is passed because the row has no
        // position-dependent layout or handlers.
        holder.setData(mDatas.get(position));
    }

    class ViewHolder extends BaseViewHolder {
        TextView tv_location_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_location_name = itemView.findViewById(R.id.tv_location_name);
        }

        public void setData(ActiveSignInLocationBean data) {
            // The name is set on every bind, so a recycled row always shows its current bean's
            // name.
            tv_location_name.setText(data.getLocationName());
        }
    }
}
