// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools): theme attribute lookup.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;

/** Reads theme attributes. */
public class AttrsUtils {

    /** The colour the current theme gives attr, or 0 when it gives none. */
    public static int getTypeValueColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
