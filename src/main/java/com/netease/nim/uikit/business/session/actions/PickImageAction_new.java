package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * An input-bar action that picks images, from the album or the camera, and hands each picked
 * file to onPicked.
 */
public abstract class PickImageAction_new extends BaseAction {

    /**
     * Where the images come from.
     */
    public enum PICK_IMAGE_TYPE {
        /** Album (with more than one image when multiSelect). */
        LOCAL_TYPE,
        /** One photo taken with the camera. */
        CAMERA_TYPE
    }

    /** Album and camera actions sit in one panel: each type has its own request code. */
    private static final int PICK_IMAGE_REQUEST = 0x104;

    private static final int MAX_SELECT_NUM = 9;

    private final boolean multiSelect;

    private final PICK_IMAGE_TYPE pickType;

    protected PickImageAction_new(int iconResId, int titleId, boolean multiSelect, PICK_IMAGE_TYPE pickType) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
        this.pickType = pickType;
    }

    /**
     * Called once for every picked image.
     */
    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean camera = pickType == PICK_IMAGE_TYPE.CAMERA_TYPE;
        int max = camera || !multiSelect ? 1 : MAX_SELECT_NUM;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(max > 1 ? 2 : 1)
                .previewImage(true)
                .isCamera(camera)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(requestCode());
    }

    private int requestCode() {
        return PICK_IMAGE_REQUEST + pickType.ordinal();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != requestCode() || data == null) {
            return;
        }
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias == null) {
            return;
        }
        for (LocalMedia media : medias) {
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    onPicked(file);
                }
            }
        }
    }
}
