/*
 * Lists MaterialBean rows, each showing a thumbnail, title, size, creation time and delete button,
 * with the bottom part hidden on the last row. Two flags turn the time and the delete button on or
 * off for every row. Deletes are reported through OnDeleteListener using the bean stored as the
 * button's tag, and row taps go to the base adapter's item click listener.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.GetIconFromTypeUtil;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class ActiveDoTaskMaterialAdapter extends BaseAdapter<MaterialBean, ActiveDoTaskMaterialAdapter.ViewHolder> {

    private OnDeleteListener onDeleteListener;
    /**
     * Both flags default to true and are read at bind time, so a change shows only on rows bound
     * after it; rows already on screen must be rebound.
     */
    private boolean canDelete = true;
    private boolean showTime = true;

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }


    public ActiveDoTaskMaterialAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activite_material_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is done in the inner ViewHolder, which reads the adapter's flags, listeners and
        // context directly.
        holder.setData(mDatas.get(position), position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Not static, so it can reach the adapter's flags, listeners, mContext and getItemCount.
     */
    public class ViewHolder extends BaseViewHolder {

        private ImageView iv_type;

        private TextView tv_title;

        private TextView tv_size;

        private TextView tv_time;

        private TextView tv_delete;

        private View ll_bottom;

        ViewHolder(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
        }

        void setData(final MaterialBean data, final int position) {
            tv_title.setText(data.getMaterialFullName());
            // A null or empty size is shown as an empty string.
            tv_size.setText(TextUtils.isEmpty(data.getMaterialSizeFormat()) ? "" : data.getMaterialSizeFormat());
            // The creation timestamp is formatted as year, month and day with Chinese unit
            // characters, then hour and minute.
            tv_time.setText(YXDateFormatUtil.timeStampToDate(data.getGmtCreate(), "yyyy年MM月dd日 HH:mm"));
            // The snapshot cover is loaded as the thumbnail; if loading fails, the icon for the
            // material type is shown instead.
            YXGlideAPP.with(mContext).load(data.getSnapshotCover()).error(GetIconFromTypeUtil.getTypeIconFromType(data.getMaterialType())).into(iv_type);
            // The bottom part is hidden on the last row only; with 3 items, position 2 satisfies 2
            // >= 2 and hides it, while positions 0 and 1 show it.
            if (position >= getItemCount() - 1) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
            tv_time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            tv_delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            // The bean is stored as the tag on every bind and read back on click, so a recycled
            // row reports the bean it now shows; the listener is checked at click time, so it may
            // be set after binding.
            tv_delete.setTag(data);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        onDeleteListener.onMaterialDelete((MaterialBean) v.getTag());
                    }
                }
            });
            // Unlike delete, the row click listener is attached only if mOnItemClickListener was
            // set before this bind.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, data, position);
                    }
                });
            }
        }


    }

    /**
     * Callback for the delete button; it receives the bean of the tapped row.
     */
    public interface OnDeleteListener {
        void onMaterialDelete(MaterialBean data);
    }

}
