package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The floating "+" button of the group pages: an image view that the screens show, hide and slide
 * in and out as the list scrolls.
 */
public class VisibleImageView extends AppCompatImageView {

    public VisibleImageView(Context context) {
        super(context);
    }

    public VisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
