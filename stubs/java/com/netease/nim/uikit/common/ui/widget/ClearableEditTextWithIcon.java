// Stand-in for the NetEase NIM UIKit (the SDK's UI module): an edit text with an icon at the start and a clear button at the end.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Shows the delete image while there is text; a tap on it clears the text. */
public class ClearableEditTextWithIcon extends AppCompatEditText {
    private Drawable icon;
    private Drawable deleteImage;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDrawables();
            }
        });
    }

    public void setIconResource(int resId) {
        icon = resId != 0 ? getResources().getDrawable(resId) : null;
        updateDrawables();
    }

    public void setDeleteImage(int resId) {
        deleteImage = resId != 0 ? getResources().getDrawable(resId) : null;
        updateDrawables();
    }

    private void updateDrawables() {
        Drawable end = getText() != null && getText().length() > 0 ? deleteImage : null;
        setCompoundDrawablesWithIntrinsicBounds(icon, null, end, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
