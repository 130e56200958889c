// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): dp to px.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;

/** dp to px. */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
