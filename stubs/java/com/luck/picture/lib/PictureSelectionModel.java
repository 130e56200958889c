// Stand-in for PictureSelector 2.x (com.luck.picture.lib), the changed copy this app was built
// with: the options of one picker call, then forResult / the preview screens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Fluent options; every setter returns this. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        config.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) { config.themeStyleId = themeStyleId; return this; }
    public PictureSelectionModel themeStyle(int themeStyleId) { config.themeStyleId = themeStyleId; return this; }
    public PictureSelectionModel maxSelectNum(int n) { config.maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { config.minSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { config.imageSpanCount = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { config.selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { config.previewImage = b; return this; }
    public PictureSelectionModel previewVideo(boolean b) { config.previewVideo = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { config.isCamera = b; return this; }
    public PictureSelectionModel enableCrop(boolean b) { config.enableCrop = b; return this; }
    public PictureSelectionModel compress(boolean b) { config.isCompress = b; return this; }
    public PictureSelectionModel synOrAsy(boolean b) { config.synOrAsy = b; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { config.zoomAnim = b; return this; }
    /** Images under this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) { config.minimumCompressSize = kb; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { config.aspectRatioX = x; config.aspectRatioY = y; return this; }

    /** Media already selected; the picker opens with them ticked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> medias) {
        config.selectionMedias = medias == null ? new ArrayList<LocalMedia>() : new ArrayList<>(medias);
        return this;
    }

    /** Opens the picker; the caller's onActivityResult gets requestCode and the picked media. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        startPreview(position, medias, false, null);
    }

    /** Preview; with canDelete the user may delete, and the rest is posted as EventEntity(3). */
    public void openExternalPreview(int position, List<LocalMedia> medias, boolean canDelete) {
        startPreview(position, medias, canDelete, null);
    }

    /** Preview where each media's own canDelete (LocalMedia.setCanDelete), not the flags, decides whether 删除 is offered. */
    public void openExternalPreview(int position, List<LocalMedia> medias, boolean flag, boolean zoomAnim) {
        startPreview(position, medias, true, null);
    }

    /** Preview opened from a view (the view only drives the opening animation). */
    public void openExternalPreview(int position, View view, List<LocalMedia> medias) {
        startPreview(position, medias, false, null);
    }

    public void openExternalPreview(int position, List<View> views, List<LocalMedia> medias) {
        startPreview(position, medias, false, null);
    }

    /**
     * Preview of a header image; when editable, a button with editText posts EventEntity(5)
     * carrying the medias (and their tags) and closes the preview.
     */
    public void openExternalHeaderPreview(int position, List<View> views, List<LocalMedia> medias,
                                          boolean editable, String editText) {
        startPreview(position, medias, false, editable ? editText : null);
    }

    /** Plays a video (local path or url). */
    public void openExternalVideoPreview(String path, boolean autoPlay) {
        startVideo(path, false);
    }

    /** Plays a picked video; with canDelete a delete button posts EventEntity(4). */
    public void externalPictureVideo(String path, boolean canDelete) {
        startVideo(path, canDelete);
    }

    private void startPreview(int position, List<LocalMedia> medias, boolean canDelete, String editText) {
        Activity activity = selector.getActivity();
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureExternalPreviewActivity.class);
        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
        intent.putExtra(PictureConfig.EXTRA_MEDIAS, new ArrayList<>(medias));
        intent.putExtra(PictureConfig.EXTRA_CAN_DELETE, canDelete);
        intent.putExtra(PictureConfig.EXTRA_EDIT_TEXT, editText);
        activity.startActivity(intent);
    }

    private void startVideo(String path, boolean canDelete) {
        Activity activity = selector.getActivity();
        if (activity == null || path == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureVideoPlayActivity.class);
        intent.putExtra(PictureConfig.EXTRA_VIDEO_PATH, path);
        intent.putExtra(PictureConfig.EXTRA_CAN_DELETE, canDelete);
        activity.startActivity(intent);
    }
}
