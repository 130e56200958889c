/*
 * Adapter for attachment rows, each showing a type icon loaded through Glide, the full file name
 * and the formatted size, with row taps forwarded to the base adapter's item click listener. When
 * it is attached to a RecyclerView while it already holds items, it adds 12 dp spacing between
 * rows, and it removes that spacing on detach.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;

public class ActiveAttachmentAdapter extends BaseAdapter<ActiveMaterialBean, ActiveAttachmentAdapter.ViewHolder>{
    private LayoutInflater mInflater;

    public ActiveAttachmentAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.active_item_attachment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambda captures the bind-time position and passes it to the listener together
        // with the bean.
        final ActiveMaterialBean data = mDatas.get(position);
        GlideApp.with(mContext).load(data.getMaterialTypeIcon()).into(holder.iv_attachment_icon);
        holder.tv_attachment_name.setText(data.getMaterialFullName());
        holder.tv_attachment_size.setText(data.getMaterialSizeFormat());
        // A row gets a click listener only when one is registered at the time it is bound.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(v, data, position);
            });
        }
    }

    /**
     * Created only when the adapter attaches while holding items, so it stays null for an adapter
     * that was attached empty.
     */
    private SpaceItemDecoration mSpaceItemDecoration;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        int divider = YXScreenUtil.dpToPxInt(mContext,12);
        // Spacing is added only if data is present at attach time, so data must be set before
        // setAdapter; an adapter attached empty gets no spacing even after data arrives.
        if (getItemCount() > 0) {

            mSpaceItemDecoration = new SpaceItemDecoration(divider);
            recyclerView.addItemDecoration(mSpaceItemDecoration);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Uses the same item-count test as onAttachedToRecyclerView.
        if (getItemCount() > 0) {
            recyclerView.removeItemDecoration(mSpaceItemDecoration);
        }
    }

    /**
     * Holds the icon, name and size views, looked up once for each inflated row.
     */
    static class ViewHolder extends BaseViewHolder {
        ImageView iv_attachment_icon;
        TextView tv_attachment_name;
        TextView tv_attachment_size;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_attachment_icon = itemView.findViewById(R.id.iv_attachment_icon);
            tv_attachment_name = itemView.findViewById(R.id.tv_attachment_name);
            tv_attachment_size = itemView.findViewById(R.id.tv_attachment_size);
        }
    }
}
