/*
 * Opens PictureSelector's external full-screen preview for a list of image paths, starting at
 * photoPos; a null or empty list does nothing.
 */
package com.lanvonix.shangxueyuan.util;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class YXPictureUtil {

    public static void seeBigPicture(Activity activity, List<String> photoList, int photoPos, boolean remove) {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            // Empty paths still add a blank LocalMedia, so positions stay aligned with photoPos;
            // every non-empty path is labelled image/jpeg whatever its real format.
            if (!TextUtils.isEmpty(photoList.get(i))) {
                localMedia.setPath(photoList.get(i));
                localMedia.setPictureType("image/jpeg");
            }
            medias.add(localMedia);
        }
        // remove is passed to the preview unchanged, along with the theme and compression
        // settings.
        PictureSelector.create(activity).themeStyle(R.style.picture_QQ_style).compress(true).minimumCompressSize(100).openExternalPreview(photoPos, medias, remove);
    }

}
