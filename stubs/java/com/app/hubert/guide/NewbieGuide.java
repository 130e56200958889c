// Stand-in for NewbieGuide (com.app.hubert.guide): first-use guide overlays.
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show(). */
public class NewbieGuide {
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /** Forgets that the guide of this label was shown. */
    public static void resetLabel(Activity activity, String label) {
        activity.getSharedPreferences(Builder.PREFS, 0).edit().putInt(label, 0).apply();
    }
}
