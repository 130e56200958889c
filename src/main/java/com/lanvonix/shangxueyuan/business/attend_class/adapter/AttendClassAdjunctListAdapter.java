/*
 * Shows one row per attachment. The row's name is worked out from the file's name, url or path
 * when it is bound. The adapter keeps the caller's list itself rather than a copy, so the delete
 * button changes that list in place and then animates only the removed row.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;

import java.util.List;

/**
 * Attachment list of the lesson evaluation screen: one row per chosen file with its name and a
 * delete button. The list is shared with the caller, so a delete removes the file there too.
 */
public class AttendClassAdjunctListAdapter extends RecyclerView.Adapter<AttendClassAdjunctListAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports 0 rows, so no row is bound.
     */
    private List<LocalMedia> mList;

    public AttendClassAdjunctListAdapter(List<LocalMedia> list) {
        mList = list;
    }

    /** Shows list (kept by reference) and redraws all rows. */
    public void updateData(List<LocalMedia> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attend_class_adjunct, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocalMedia media = mList.get(position);
        String name = media.getFileName();
        if (TextUtils.isEmpty(name)) {
            // The url is preferred over the local path, so an uploaded file is named after its
            // remote copy.
            String path = TextUtils.isEmpty(media.getUrl()) ? media.getPath() : media.getUrl();
            // Takes the text after the last slash: "/storage/a/b.jpg" gives "b.jpg". With no
            // slash, lastIndexOf gives -1, so the whole string is kept.
            name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        }
        holder.tv_name.setText(name);
        holder.iv_delete.setOnClickListener(v -> {
            // The position is read at click time because earlier deletes shift rows without
            // binding them again, so the bound position could be stale.
            int index = holder.getAdapterPosition();
            // Skips the click when the row is already being removed or the list has shrunk since,
            // as after a quick double tap.
            if (index == RecyclerView.NO_POSITION || index >= mList.size()) {
                return;
            }
            mList.remove(index);
            // Only this row is redrawn; the other rows keep their listeners, which read their own
            // position again when clicked.
            notifyItemRemoved(index);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
