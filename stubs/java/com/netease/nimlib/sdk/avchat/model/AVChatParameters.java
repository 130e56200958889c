// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): a set of session parameters.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/** Named parameters applied with AVChatManager.setParameters. */
public class AVChatParameters {
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role";
    public static final String KEY_SESSION_LIVE_MODE = "session_live_mode";
    public static final String KEY_SESSION_LIVE_URL = "session_live_url";
    public static final String KEY_SESSION_LIVE_COMPOSITING_LAYOUT = "session_live_compositing_layout";
    public static final String KEY_VIDEO_ROTATE_IN_RENDING = "video_rotate_in_rending";
    public static final String KEY_VIDEO_CAPTURE_ORIENTATION = "video_capture_orientation";
    public static final String KEY_VIDEO_FIXED_CROP_RATIO = "video_fixed_crop_ratio";
    public static final String KEY_VIDEO_FRAME_FILTER = "video_frame_filter";
    public static final String KEY_VIDEO_FRAME_RATE = "video_frame_rate";
    public static final String KEY_VIDEO_DECODER_MODE = "video_decoder_mode";
    public static final String KEY_VIDEO_ENCODER_MODE = "video_encoder_mode";
    public static final String KEY_VIDEO_QUALITY = "video_quality";
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker";

    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /** The values set, by key. */
    public Map<String, Object> toMap() {
        return values;
    }
}
