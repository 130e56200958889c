// Stand-in for PictureSelector 2.x (com.luck.picture.lib), the changed copy this app was built
// with (header preview, video preview with delete): entry point of the picker and previews.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** PictureSelector.create(activity).openGallery(type)...forResult(code), and the preview screens. */
public final class PictureSelector {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Starts a selection of this kind (PictureMimeType.ofImage()/ofVideo()/ofAll()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, PictureConfig.TYPE_IMAGE).themeStyle(themeStyleId);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        new PictureSelectionModel(this, PictureConfig.TYPE_IMAGE).openExternalPreview(position, medias);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias, boolean canDelete) {
        new PictureSelectionModel(this, PictureConfig.TYPE_IMAGE).openExternalPreview(position, medias, canDelete);
    }

    public void openExternalPreview(int position, View view, List<LocalMedia> medias) {
        new PictureSelectionModel(this, PictureConfig.TYPE_IMAGE).openExternalPreview(position, view, medias);
    }

    public void openExternalVideoPreview(String path, boolean autoPlay) {
        new PictureSelectionModel(this, PictureConfig.TYPE_VIDEO).openExternalVideoPreview(path, autoPlay);
    }

    public void externalPictureVideo(String path, boolean canDelete) {
        new PictureSelectionModel(this, PictureConfig.TYPE_VIDEO).externalPictureVideo(path, canDelete);
    }

    /** The media picked, from the result intent of forResult(..). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list instanceof List) {
                return (List<LocalMedia>) list;
            }
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
