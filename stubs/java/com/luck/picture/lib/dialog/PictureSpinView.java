// Stand-in for PictureSelector 2.x (com.luck.picture.lib.dialog): a spinning loading indicator.
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Indeterminate spinner. */
public class PictureSpinView extends ProgressBar {

    public PictureSpinView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public PictureSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
