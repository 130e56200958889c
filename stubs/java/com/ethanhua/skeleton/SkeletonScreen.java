// Stand-in for Skeleton (com.ethanhua.skeleton): a placeholder shown while loading.
package com.ethanhua.skeleton;

/** A skeleton placeholder that can be shown and hidden. */
public interface SkeletonScreen {
    void show();

    void hide();
}
