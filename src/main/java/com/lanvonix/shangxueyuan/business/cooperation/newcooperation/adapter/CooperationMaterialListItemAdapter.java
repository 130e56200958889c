/*
 * Lists cooperation materials as file rows, each showing a name, size and type icon, plus a notice
 * when the type is unknown; tapping a row opens a preview. The static clickItem picks the preview
 * by material type. CooperationDocumentDetailAdapter also calls clickItem, passing its own raw
 * bean. Row views come from the ButterKnife-bound ViewHolder, so the ids in item_resource_file
 * must match its annotations.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationKeTiDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.AudioPreviewActivity;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class CooperationMaterialListItemAdapter extends BaseAdapter<CooperationKeTiDetailBean.DataBean.MaterialListBean, CooperationMaterialListItemAdapter.ViewHolder> {
    /**
     * Material type value for a file with no preview. Rows of this type show the unsupported
     * notice, and clickItem sends this type to its default branch.
     */
    public static final String TYPE_UNKNOWN = "unknown";

    public CooperationMaterialListItemAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty full name shows as empty text.
        holder.tv_fileNameExtension.setText(TextUtils.isEmpty(mDatas.get(position).getMaterialFullName()) ? "" : mDatas.get(position).getMaterialFullName());
        holder.tv_fileSize.setText(mDatas.get(position).getMaterialSizeFormat());
        // The delete icon in the shared row layout is hidden on every row of this list.
        holder.iv_delete.setVisibility(View.GONE);

        // The material type must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (mDatas.get(position).getMaterialType()) {
            case TYPE_UNKNOWN:
                holder.tv_nonsupport.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tv_nonsupport.setVisibility(View.GONE);
                break;
        }


        //设置头像icon图片
        if (!TextUtils.isEmpty(mDatas.get(position).getMaterialTypeIcon())) {
            Glide.with(mContext).load(mDatas.get(position).getMaterialTypeIcon()).into(holder.iv_headImage);
        }

        // Tapping anywhere on the row opens the preview, not just the icon. The icon view is
        // passed along as the source view for image previews.
        holder.ry_file.setOnClickListener(v -> {
            clickItem(mContext, mDatas.get(position), holder.iv_headImage);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 根据素材类型打开对应的预览
     */
    public static void clickItem(Context context, CooperationKeTiDetailBean.DataBean.MaterialListBean materialBean, ImageView headImage) {
        // A null context returns before anything opens and before any message shows.
        if (context == null) return;
        List<View> viewList;
        List<LocalMedia> selectList;
        // Example: a "pdf" with a preview URL opens in a web page titled "详情". The same type with
        // an empty URL shows a damaged-file message. "unknown" or any unlisted type asks the user
        // to view the file on a computer.
        switch (materialBean.getMaterialType()) {
            case "video":
                //进入全屏
                VideoBean videoBean = new VideoBean();
                // The full-screen player gets the material URL as its content and the snapshot as
                // its cover.
                videoBean.setContentUrl(materialBean.getMaterialUrl());
                videoBean.setCoverUrl(materialBean.getSnapshotCover());
                FullVideoActivity.invoke(context, videoBean, false);
                break;
            case "img":
                viewList = new ArrayList<>();
                // The tapped row's icon is the only view in the list, matching the single media
                // opened at index 0 below.
                viewList.add(headImage);
                selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(materialBean.getMaterialUrl());
                //特殊处理，辅助打开时判断数据来源
                media.setTag("iv_Material_Type_icons_coop");
                selectList.add(media);
                // Because of this cast, image materials can only be previewed when the context is
                // an Activity.
                PictureSelector.create((Activity) context).themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalHeaderPreview(0, viewList, selectList, false, "编辑协作组信息");
                break;
            case "audio":
                // Only the URL is copied into a MaterialBean for the audio preview screen.
                MaterialBean bean = new MaterialBean();
                bean.setMaterialUrl(materialBean.getMaterialUrl());
                AudioPreviewActivity.invoke(context, bean);
                break;
            case "pdf":
            case "xls":
            case "ppt":
            case "pps":
            case "doc":
                String previewUrl = materialBean.getPreviewUrl();
                if (!TextUtils.isEmpty(previewUrl)) {
                    WebViewActivity.invoke(context, (previewUrl), "详情");
                } else {
                    ToastManager.showMsg("文件已损坏");
                }
                break;
            default:
                ToastManager.showMsg("请登录电脑端查看");
                break;
        }
    }

    static class ViewHolder extends BaseViewHolder {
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


}
