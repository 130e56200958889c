// Stand-in for Skeleton (com.ethanhua.skeleton): shows a placeholder layout in place of a view.
package com.ethanhua.skeleton;

import android.view.View;

/** Skeleton.bind(view).load(layout)...show() puts the layout in the view's place until hide(). */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
