// Stand-in for PictureSelector 2.x (com.luck.picture.lib): constants.
package com.luck.picture.lib.config;

/** Selection modes, media types and the intent extras of the picker screens. */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
    public static final int UPDATE_FLAG = 2774;
    public static final int PREVIEW_DELETE = 3;
    public static final int PREVIEW_EDIT = 5;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_CONFIG = "PictureSelectorConfig";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_MEDIAS = "medias";
    public static final String EXTRA_CAN_DELETE = "canDelete";
    public static final String EXTRA_EDIT_TEXT = "editText";
    public static final String EXTRA_VIDEO_PATH = "video_path";

    private PictureConfig() {
    }
}
