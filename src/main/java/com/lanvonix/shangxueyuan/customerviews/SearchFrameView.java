/*
 * Container that, on every touch down anywhere inside it, hides the soft keyboard and the cursor
 * of an optional registered search field, then dispatches the touch as usual.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;

public class SearchFrameView extends FrameLayout {
    private EditText mSearchInput;

    public SearchFrameView(Context context) {
        super(context);
    }

    public SearchFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(SearchFrameView.this);
            if (mSearchInput != null) {
                mSearchInput.setCursorVisible(false);
            }
        }
        // The event is still passed on, so children receive the same touch after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    public void setSearchInput(EditText searchInput) {
        // May be left unset, in which case only the keyboard is hidden on touch down.
        mSearchInput = searchInput;
    }
}
