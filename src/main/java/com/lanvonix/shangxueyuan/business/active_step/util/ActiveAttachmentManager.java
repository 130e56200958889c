/*
 * Maps an attachment's type string to either an embedded preview fragment or a full-screen viewer.
 * doc, pdf, ppt, xls and img go to a document preview when embedded, while invokeAttachment opens
 * the first four in a web view and images in PictureSelector's external preview. Audio and video
 * go to a video player with the same URL choice in both paths. ActiveMaterialBean inputs are first
 * copied into a MaterialBean so both entry points share one switch.
 */
package com.lanvonix.shangxueyuan.business.active_step.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;
import com.lanvonix.shangxueyuan.business.active_step.fragment.UnknownFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.DocumentPreviewFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.activity.FullVideoActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动附件管理
 */
public class ActiveAttachmentManager {

    /**
     * A null type is checked first because switching on a null String throws NullPointerException;
     * unknown types also fall back to UnknownFragment.
     */
    public static Fragment createPreviewFragment(MaterialBean materialBean) {
        if (materialBean.getMaterialType() == null) {
            return UnknownFragment.newInstance(materialBean);
        }
        switch (materialBean.getMaterialType()) {
            case "doc":
            case "pdf":
            case "ppt":
            case "xls":
            case "img":
                return DocumentPreviewFragment.newInstance(materialBean);
            case "audio":
            case "video":
                VideoBean videoBean = new VideoBean();
                // Audio plays from the original URL. Video here prefers the transfer URL and
                // falls back to the original, as in invokeAttachment.
                if ("audio".equals(materialBean.getMaterialType())) {
                    videoBean.setContentUrl(materialBean.getMaterialUrl());
                } else {
                    videoBean.setContentUrl(!TextUtils.isEmpty(materialBean.getTransferFileUrl())
                            ? materialBean.getTransferFileUrl() : materialBean.getMaterialUrl());
                }
                // The embedded preview uses the regular snapshot cover, whereas invokeAttachment
                // uses the original-size one.
                videoBean.setCoverUrl(materialBean.getSnapshotCover());
                return MyVideoFragment.newInstance(videoBean);
            default:
                return UnknownFragment.newInstance(materialBean);
        }
    }

    public static Fragment createAttachmentPreviewFragment(ActiveMaterialBean activeMaterialBean) {
        return createPreviewFragment(activeMaterialBeanToMaterialBean(activeMaterialBean));
    }

    /**
     * The material type must be non-null here, as there is no null check before the String switch.
     */
    public static void invokeAttachment(Activity activity, MaterialBean material) {
        switch (material.getMaterialType()) {
            case "doc":
            case "pdf":
            case "ppt":
            case "xls":
                // Document types open their preview URL in a web page titled "详情", not the raw
                // file URL.
                WebViewActivity.invoke(activity, material.getPreviewUrl(), "详情");
                break;
            case "img":
                // The single image is wrapped in a one-item list, and preview opens at index 0.
                List<LocalMedia> list = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(material.getMaterialUrl());
                list.add(localMedia);
                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_QQ_style)// 主题样式
                        .compress(true)// 是否压缩
                        .minimumCompressSize(100)// 小于多少KB的图片不压缩
                        .openExternalPreview(0, list);
                break;
            case "audio":
            case "video":
                VideoBean videoBean = new VideoBean();
                if ("audio".equals(material.getMaterialType())) {
                    videoBean.setContentUrl(material.getMaterialUrl());
                } else {
                    if (!TextUtils.isEmpty(material.getTransferFileUrl())) {
                        videoBean.setContentUrl(material.getTransferFileUrl());
                    } else {
                        videoBean.setContentUrl(material.getMaterialUrl());
                    }
                }
                videoBean.setCoverUrl(material.getSnapshotCoverOriginal());
                FullVideoActivity.invoke(activity, videoBean, false);
                break;
            default:
                // Any unrecognised type shows only a toast and opens nothing.
                ToastManager.showMsg(R.string.login_to_web);
                break;
        }
    }

    public static void invokeAttachment(Activity activity, ActiveMaterialBean activeMaterialBean) {
        invokeAttachment(activity, activeMaterialBeanToMaterialBean(activeMaterialBean));
    }

    private static MaterialBean activeMaterialBeanToMaterialBean(ActiveMaterialBean activeMaterialBean) {
        MaterialBean material = new MaterialBean();
        // The type string is the enum constant's name, so the switches above match only constants
        // spelled exactly like their case labels; a null type throws here.
        material.setMaterialType(activeMaterialBean.getMaterialType().name());
        material.setMaterialFullName(activeMaterialBean.getMaterialFullName());
        material.setMaterialId(activeMaterialBean.getMaterialId());
        material.setMaterialSize(activeMaterialBean.getMaterialSize());
        material.setMaterialSizeFormat(activeMaterialBean.getMaterialSizeFormat());
        material.setSnapshotCover(activeMaterialBean.getSnapshotCover());
        material.setPreviewUrl(activeMaterialBean.getPreviewUrl());
        material.setMaterialUrl(activeMaterialBean.getMaterialUrl());
        material.setMaterialTypeIcon(activeMaterialBean.getMaterialTypeIcon());
        material.setTransferFileUrl(activeMaterialBean.getTransferFileUrl());
        return material;
    }
}
