/*
 * Lists a resource's attached files, each row showing a name, a size and an icon, with an optional
 * delete button. The adapter holds the very list given to updateData, so deleting a row removes it
 * from the caller's list and then reports the index through OnItemClickListener. Tapping a row
 * opens a viewer chosen by fileType: a web page, a full-screen video or an image preview. Type 2
 * ignores taps and type 1 hides deletion. The like, favorite and showBottom flags from updateData
 * decide which web page opens.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.WebResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceDetailFileItemAdapter extends RecyclerView.Adapter<ResourceDetailFileItemAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before the first updateData.
     */
    List<? extends DesignFileBean> mData = new ArrayList<>();
    public Context context;
    /**
     * 1 hides the delete button and 2 ignores taps on the row; other values allow both.
     */
    int type;
    /**
     * Only picks the message shown when a web file has no preview URL.
     */
    boolean isImageDetail;

    public ResourceDetailFileItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public ResourceDetailFileItemAdapter(Context context, int type, boolean isImageDetail) {
        this.context = context;
        this.type = type;
        this.isImageDetail = isImageDetail;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The second argument is the view type; every row uses the same layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_file, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type == 1) {
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
        holder.tv_fileNameExtension.setText(TextUtils.isEmpty(mData.get(position).fileName) ? "" : mData.get(position).fileName);
        holder.tv_fileSize.setText(mData.get(position).fileSizeFormat + "");

        // fileType 0 shows the unsupported label, while 1, 2 and 3 fall through to hide it. Other
        // values leave the label as the recycled view had it.
        switch (mData.get(position).fileType) {
            case 0: {
                holder.tv_nonsupport.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
            }
            case 2: {
            }
            case 3: {
                holder.tv_nonsupport.setVisibility(View.GONE);
                break;
            }
        }
        // A file hash of -1 switches the name and size to the material fields, loads the snapshot
        // as the image and hides the label. getFileHash must not be null here.
        if (mData.get(position).getFileHash().equals("-1")) {
            if (!TextUtils.isEmpty(mData.get(position).getSnapshot())) {
                Glide.with(context).load(mData.get(position).getSnapshot()).into(holder.iv_headImage);
            }
            holder.tv_fileNameExtension.setText(TextUtils.isEmpty(mData.get(position).materialFullName) ? "" : mData.get(position).materialFullName);
            holder.tv_fileSize.setText(mData.get(position).materialSizeFormat + "");
            holder.tv_nonsupport.setVisibility(View.GONE);
        }
        // A non-empty fileIcon is loaded last, and Glide drops the earlier snapshot request for
        // the same view, so the icon replaces the snapshot.
        if (!TextUtils.isEmpty(mData.get(position).getFileIcon())) {
            Glide.with(context).load(mData.get(position).getFileIcon()).into(holder.iv_headImage);
        }
        // position is captured at bind time, and the bounds check guards against a list that has
        // shrunk since then. The dialog and the cast require context to be an Activity.
        holder.iv_delete.setOnClickListener(view -> {
            if (mData != null && position < mData.size()) {
                ConfirmDialog dialog = ConfirmDialog.newInstance("", "是否确认删除该文件？", "取消", "删除");
                dialog.show(((Activity) context).getFragmentManager(), "showTip");
                dialog.setOnClickCancleListener(() -> {
                    // Removal runs in the dialog's callback, not on the tap itself.
                    // notifyDataSetChanged rebinds every row so the others capture their new
                    // indexes. For example, deleting index 1 from three files leaves two and
                    // reports 1 to onDeleteClick.
                    mData.remove(position);
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteClick(position);
                    }
                });
            }

        });
        holder.ry_file.setOnClickListener(view -> {
            if (type == 2) {
                // clicks are ignored for this type
            } else {
                switch (mData.get(position).fileType) {
                    case 0:
                        ToastManager.showMsg(R.string.login_to_web);
                        break;
                    case 1: {
                        String url = mData.get(position).previewUrl;
                        if (!TextUtils.isEmpty(url)) {
                            // showBottom picks the detail page that carries the like and favorite
                            // flags; otherwise a plain web view opens.
                            if (showBottom) {
                                WebResourceDetailActivity.invoke(context, url, "详情", isLike, isFavorite);
                            } else {
                                WebViewActivity.invoke(context, url, "详情");
                            }
                        } else {
                            // An empty preview URL only shows a toast, whose wording depends on
                            // isImageDetail.
                            if (isImageDetail) {
                                ToastManager.showMsg("请到PC端查看");
                            } else {
                                ToastManager.showMsg("文件已损坏");
                            }
                        }
                        break;
                    }
                    case 2: {
                        // The video plays from filePath and uses the snapshot as its cover.
                        VideoBean videoBean = new VideoBean();
                        videoBean.setContentUrl(mData.get(position).filePath);
                        videoBean.setCoverUrl(mData.get(position).snapshot);
                        FullVideoActivity.invoke((Activity) context, videoBean, false);
                        break;
                    }
                    case 3: {
                        // The row's icon view is passed as the preview's header view, together
                        // with a single media item at index 0 pointing to previewUrl.
                        List<View> views = new ArrayList<>();
                        views.add(holder.iv_headImage);
                        List<LocalMedia> medias = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(mData.get(position).previewUrl);
                        localMedia.setTag("Iv_Material_Type_Icons_Resource");
                        medias.add(localMedia);
                        PictureSelector.create((Activity) context).themeStyle(R.style.picture_QQ_style).compress(true).minimumCompressSize(100)
                                .openExternalHeaderPreview(0, views, medias, false, "图片预览");
                        break;
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fileNameExtension)
        TextView tv_fileNameExtension;
        @BindView(R.id.tv_fileSize)
        TextView tv_fileSize;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;
        @BindView(R.id.tv_nonsupport)
        TextView tv_nonsupport;
        @BindView(R.id.ry_file)
        RelativeLayout ry_file;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list without touching like, favorite or showBottom, which keep their last
     * values.
     */
    public void updateData(List<? extends DesignFileBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    private boolean isLike;
    private boolean isFavorite;

    /**
     * Same as the four-argument form with showBottom set to true.
     */
    public void updateData(List<DesignFileBean> designFileBeans, boolean isLike, boolean isFavorite) {
        updateData(designFileBeans, isLike, isFavorite, true);
    }

    private boolean showBottom;

    /**
     * Sets the flags that taps on web files read, then holds the given list itself rather than a
     * copy.
     */
    public void updateData(List<? extends DesignFileBean> data, boolean isLike, boolean isFavorite, boolean showBottom) {
        this.isLike = isLike;
        this.isFavorite = isFavorite;
        this.showBottom = showBottom;
        this.mData = data;
        notifyDataSetChanged();
    }

    private int subjectId;
}
