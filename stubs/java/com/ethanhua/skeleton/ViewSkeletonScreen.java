// Stand-in for Skeleton (com.ethanhua.skeleton): swaps a view for its skeleton layout.
package com.ethanhua.skeleton;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Replaces the view in its parent with the skeleton layout; hide() puts the view back. */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final int layoutRes;
    private final int color;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutRes = builder.layoutRes;
        color = builder.color;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || skeletonView != null || layoutRes == 0) {
            return;
        }
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        if (color != 0 && skeletonView.getBackground() == null) {
            // The library sweeps a shimmer of this colour over the skeleton; this stub only tints
            // a skeleton that has no background of its own.
            skeletonView.setBackgroundColor(ContextCompat.getColor(actualView.getContext(), color) & 0x33FFFFFF);
        }
        int index = parent.indexOfChild(actualView);
        parent.removeView(actualView);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(actualView, index, actualView.getLayoutParams());
        }
        skeletonView = null;
    }

    /** Options of a view skeleton. */
    public static class Builder {
        private final View view;
        private int layoutRes;
        private int color;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Shimmer length in ms (the stand-in does not animate). */
        public Builder duration(int duration) {
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            // Ignored here; the library's shimmer, which is on by default, animates.
            return this;
        }

        /** Colour resource of the skeleton tint. */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder angle(int angle) {
            // Ignored here; the library uses it to tilt the shimmer.
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
