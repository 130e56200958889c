// Stand-in for html-text (me.wcy.htmltext): loads the images of an HTML text.
package me.wcy.htmltext;

import android.graphics.drawable.Drawable;

/** Supplies the images of <img> tags. */
public interface HtmlImageLoader {
    /** Loads url and reports the image to callback. */
    void loadImage(String url, Callback callback);

    /** Shown while an image loads. */
    Drawable getDefaultDrawable();

    /** Shown when an image fails. */
    Drawable getErrorDrawable();

    /** Widest an image may be, in px. */
    int getMaxWidth();

    /** Whether images are scaled up to the max width. */
    boolean fitWidth();

    /** Result of one image load. */
    interface Callback {
        void onLoadComplete(Drawable drawable);

        void onLoadFailed();
    }
}
