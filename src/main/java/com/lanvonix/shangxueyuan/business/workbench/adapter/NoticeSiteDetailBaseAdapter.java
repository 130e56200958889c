/*
 * Binds one row per notice attachment, showing the item's icon, name and size text, plus a marker
 * view when the format is not supported. Subclasses decide which formats are supported and what a
 * row click does. The base class only passes the clicked item and its icon view to onItemClick.
 */
package com.lanvonix.shangxueyuan.business.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.AttachmentListModels;
import com.lanvonix.shangxueyuan.business.active_step.util.SpaceItemDecoration;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerAdapter;

public abstract class NoticeSiteDetailBaseAdapter<T extends AttachmentListModels> extends YXRecyclerAdapter<T, NoticeSiteDetailBaseAdapter.ViewHolder> {

    /**
     * Holds 4 dp converted to pixels. It is computed once per adapter and used as the spacing
     * given to SpaceItemDecoration.
     */
    private final int dp4 = YXScreenUtil.dpToPx(4.0F);

    public NoticeSiteDetailBaseAdapter() {
        super(R.layout.item_site_notice_detail);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The decoration is added on every attach. Each call adds one more SpaceItemDecoration to
        // that RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(dp4));
    }

    @Override
    protected void convert(ViewHolder holder, T item) {
        String sizeFormat = item.getSizeFormat();
        boolean supportFormat = isSupportFormat(item);
        YXImageLoaderUtil.loadImage(holder.logo, item.getIcon());
        holder.name.setText(item.getName());
        // A null or empty size string is shown as empty text.
        holder.size.setText(TextUtils.isEmpty(sizeFormat) ? "" : sizeFormat);
        // Visibility is set in both directions because holders are recycled. Setting only VISIBLE
        // would leave the marker showing on a later supported row.
        if (!supportFormat) {
            holder.not.setVisibility(View.VISIBLE);
        } else {
            holder.not.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows, together with that row's logo view.
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder.logo));
    }

    protected abstract void onItemClick(T item, ImageView logo);

    protected abstract boolean isSupportFormat(T item);

    static class ViewHolder extends BaseViewHolder {

        private ImageView logo;
        private TextView name;
        private TextView size;
        private TextView not;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
            not = itemView.findViewById(R.id.not);
        }
    }
}
