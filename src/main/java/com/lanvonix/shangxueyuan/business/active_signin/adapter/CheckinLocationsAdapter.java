/*
 * Lists the check-in locations being edited, each row showing a location name and its scope in
 * metres. Every bind attaches three click handlers, on the name, the precision area and the delete
 * icon. Each forwards to one AddCheckinViewListener with the bean and the position captured at
 * bind time, and the listener decides what action follows.
 */
package com.lanvonix.shangxueyuan.business.active_signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;

public class CheckinLocationsAdapter extends BaseAdapter<ActiveSignInLocationBean, CheckinLocationsAdapter.ViewHolder> {
    /**
     * Read inside each click handler rather than at bind time, so a listener set after rows are
     * bound still receives taps; while it is null, taps do nothing.
     */
    private AddCheckinViewListener mListener;

    public CheckinLocationsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.active_signin_add_checkin_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tv_location;
        private ImageView iv_delete;
        private View ll_precision;
        private TextView tv_ll_precision;

        ViewHolder(View itemView) {
            super(itemView);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            ll_precision = itemView.findViewById(R.id.ll_precision);
            tv_ll_precision = itemView.findViewById(R.id.tv_ll_precision);
        }

        void setData(ActiveSignInLocationBean data, int position) {
            tv_location.setText(data.getLocationName());
            // The scope is joined to a metre suffix, so a scope of 100 shows as "100m".
            tv_ll_precision.setText(data.getLocationScope() + "m");
            // Handlers are replaced on each bind, so a recycled view never reports the bean of the
            // row it showed before.
            tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemLocationClick(v, position, data);
                    }
                }
            });
            ll_precision.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemPrecisionClick(v, position, data);
                    }
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemDeleteClick(v, position, data);
                    }
                }
            });

        }
    }

    public void setListener(AddCheckinViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Each callback receives the tapped view, the row position as of the last bind, and that row's
     * bean.
     */
    public interface AddCheckinViewListener {
        void onItemDeleteClick(View view, int position, ActiveSignInLocationBean bean);

        void onItemPrecisionClick(View view, int position, ActiveSignInLocationBean bean);

        void onItemLocationClick(View view, int position, ActiveSignInLocationBean bean);
    }
}
