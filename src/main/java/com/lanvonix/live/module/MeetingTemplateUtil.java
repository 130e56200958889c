package com.lanvonix.live.module;

import java.util.List;

/**
 * Reads the limits a meeting template sets: how many people may be in the meeting and how many
 * may be on the interactive seats at once.
 */
public final class MeetingTemplateUtil {
    /** Key of the meeting member limit. */
    public static final String KEY_NUM_LIMIT = "meetingNumLimit";
    /** Key of the interactive-seat limit. */
    public static final String KEY_INTERACT_LIMIT = "interactLimit";

    private MeetingTemplateUtil() {
    }

    /** The member limit of the template entries, or defaultValue when absent or not a number. */
    public static int getMeetingNumLimit(List<MeetingTemplateBean.TemplateData> list, int defaultValue) {
        return getInt(list, KEY_NUM_LIMIT, defaultValue);
    }

    /** The interactive-seat limit of the template entries, or defaultValue when absent. */
    public static int getMeetingInteractLimit(List<MeetingTemplateBean.TemplateData> list, int defaultValue) {
        return getInt(list, KEY_INTERACT_LIMIT, defaultValue);
    }

    private static int getInt(List<MeetingTemplateBean.TemplateData> list, String key, int defaultValue) {
        if (list == null) {
            return defaultValue;
        }
        for (MeetingTemplateBean.TemplateData data : list) {
            if (data != null && key.equals(data.getKey())) {
                try {
                    return Integer.parseInt(data.getValue().trim());
                } catch (RuntimeException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
