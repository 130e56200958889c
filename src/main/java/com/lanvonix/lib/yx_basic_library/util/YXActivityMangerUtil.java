package com.lanvonix.lib.yx_basic_library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities (the base activity adds itself on create and removes itself on
 * destroy): the top one, counts by class and closing them all.
 */
public final class YXActivityMangerUtil {

    private static final List<Activity> sActivities = new ArrayList<>();

    private YXActivityMangerUtil() {
    }

    public static synchronized void addActicity(Activity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * Finishes the activity (unless it is finishing already) and removes it from the stack.
     */
    public static synchronized void destoryActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        sActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity.
     */
    public static void destoryAll() {
        List<Activity> copy;
        synchronized (YXActivityMangerUtil.class) {
            copy = new ArrayList<>(sActivities);
            sActivities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The most recently opened activity still open, or null.
     */
    public static synchronized Activity getTopActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * How many open activities have the given class name.
     */
    public static synchronized int getActivityCount(String className) {
        int count = 0;
        for (Activity activity : sActivities) {
            if (activity.getClass().getName().equals(className)) {
                count++;
            }
        }
        return count;
    }

    /**
     * How many open activities have the class of the given one (0 once it is destroyed and no
     * other of its class is open).
     */
    public static int getActivityCount(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return getActivityCount(activity.getClass().getName());
    }
}
