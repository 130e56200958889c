/*
 * Shows the outcome of an upload as a mixed list of a success count row, a failure count row and
 * rows for individual files. Rows come from dataList, set through setDataList, rather than from
 * the base adapter's list, and each bean's type picks both the view type and the holder. File rows
 * show a name, thumbnail and size taken from the compressed path and report taps to the item
 * listener. The failure row's re-upload button posts an event and closes the hosting activity.
 */
package com.lanvonix.shangxueyuan.business.active.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXFileUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.bean.UploadArchivesDetailBean;
import com.lanvonix.shangxueyuan.business.active.event.ReUploadEvent;

import java.util.ArrayList;

public final class UploadArchivesDetailAdapter extends BaseAdapter<UploadArchivesDetailBean, BaseViewHolder> {


    /**
     * View types that match the bean type values. getItemViewType maps 2 and 3 to their own rows
     * and every other value to 1.
     */
    public static final int ITEM_DATA_TYPE = 1;
    public static final int SUCCESS_DATA_TYPE = 2;
    public static final int FAIL_DATA_TYPE = 3;

    /**
     * Backing list for every position and the list getItemCount sizes, so rows here are not read
     * from the base adapter's own data.
     */
    private ArrayList<UploadArchivesDetailBean> dataList;

    public UploadArchivesDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the list reference as given and does not call notifyDataSetChanged.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    /**
     * For example, a bean of type 3 yields FAIL_DATA_TYPE, while type 0 or 1 yields
     * ITEM_DATA_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getType() == SUCCESS_DATA_TYPE) {
            return SUCCESS_DATA_TYPE;
        } else if (dataList.get(position).getType() == FAIL_DATA_TYPE) {
            return FAIL_DATA_TYPE;
        } else {
            return ITEM_DATA_TYPE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FAIL_DATA_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_fail_item, parent, false);
            return new FailViewHolder(view);
        } else if (viewType == SUCCESS_DATA_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_success_item, parent, false);
            return new SuccessViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_detail_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders are dispatched by class, matching what onCreateViewHolder built for the view
        // type, and only file rows get a click listener.
        if (holder instanceof FailViewHolder) {
            ((FailViewHolder) holder).setData(dataList.get(position));
        } else if (holder instanceof SuccessViewHolder) {
            ((SuccessViewHolder) holder).setData(dataList.get(position));
        } else {
            ((ItemViewHolder) holder).setData(dataList.get(position));
            // The bean is fetched again from dataList at click time, using the position captured
            // at bind.
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, dataList.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDataList is called, yields no rows.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    class ItemViewHolder extends BaseViewHolder {

        ImageView iv_icon;
        TextView tv_path_name;
        TextView tv_size;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_path_name = itemView.findViewById(R.id.tv_path_name);
            tv_size = itemView.findViewById(R.id.tv_size);
        }

        public void setData(UploadArchivesDetailBean bean) {
            // When the compressed path is null or empty nothing is set, so the row's views keep
            // whatever they showed before.
            if (!TextUtils.isEmpty(bean.getCompressPath())) {
                tv_path_name.setText(YXFileUtil.getFileName(bean.getCompressPath()));
                // mContext comes from the base adapter, since this class never assigns its own.
                Glide.with(mContext).load(bean.getCompressPath()).into(iv_icon);
                tv_size.setText(YXFileUtil.getFileSize(bean.getCompressPath()));
            }
        }
    }

    class FailViewHolder extends BaseViewHolder {

        TextView tv_fail_count;
        TextView tv_reupload;

        public FailViewHolder(View itemView) {
            super(itemView);
            tv_fail_count = itemView.findViewById(R.id.tv_fail_count);
            tv_reupload = itemView.findViewById(R.id.tv_reupload);
            // mContext is cast to Activity, so the adapter must be built with an Activity context.
            // The event carrying 1000 is posted before the page closes.
            tv_reupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getDefault().post(new ReUploadEvent(1000));
                    ((Activity) mContext).finish();
                }
            });
        }

        public void setData(UploadArchivesDetailBean bean) {
            // The count fills the %d placeholder, so a count of 3 ends the label with (3).
            tv_fail_count.setText(String.format("上传失败(%d)", bean.getCount()));
        }
    }

    class SuccessViewHolder extends BaseViewHolder {

        TextView tv_success_count;

        public SuccessViewHolder(View itemView) {
            super(itemView);
            tv_success_count = itemView.findViewById(R.id.tv_success_count);
        }

        public void setData(UploadArchivesDetailBean bean) {
            tv_success_count.setText(String.format("上传成功(%d)", bean.getCount()));
        }
    }
}
