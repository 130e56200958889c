/*
 * A FrameLayout holding an icon that fills the view and a small badge pinned to its top-end
 * corner. Every constructor creates both child views before initView sizes and adds them, in that
 * order: icon first, badge second, so the badge is drawn above the icon. setImage sets the icon,
 * and setNumber controls the badge's text and whether it is visible.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

/**
 * 带有小红点的图标组合控件
 */
public class TipMsgView extends FrameLayout {

    private ImageView mImageView;

    private TextView mTextView;

    public TipMsgView(@NonNull Context context) {
        super(context);
        mImageView = new ImageView(getContext());
        mTextView = new TextView(getContext());
        initView();
    }

    public TipMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(getContext());
        mTextView = new TextView(getContext());
        initView();
    }

    public TipMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(getContext());
        mTextView = new TextView(getContext());
        initView();
    }

    private void initView() {
        // The icon fills the whole frame, so the frame's own size decides the icon size.
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(imageParams);
        addView(mImageView);

        int p3 = YXScreenUtil.dpToPxInt(getContext(), 3);
        int p4 = YXScreenUtil.dpToPxInt(getContext(), 4);
        int p5 = YXScreenUtil.dpToPxInt(getContext(), 5);
        int p16 = YXScreenUtil.dpToPxInt(getContext(), 16);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, p16);
        textParams.gravity = Gravity.TOP | Gravity.END;
        // The end margin of two 3dp units and the -5dp top margin push the badge 6dp past the end
        // edge and 5dp above the top, so it overlaps the icon's corner.
        textParams.setMarginEnd(-(p3 + p3));
        textParams.topMargin= -p5;
        mTextView.setLayoutParams(textParams);
        mTextView.setBackgroundResource(R.drawable.red_dot_white_stroke);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxEms(2);
        mTextView.setMaxLines(1);
        // With a minimum width equal to its fixed 16dp height, a one-digit badge has square bounds
        // and longer text only makes it wider.
        mTextView.setMinWidth(p16);
        mTextView.setPadding(p3, 0, p4, 0);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(10);
        // Hidden until setNumber receives a positive count.
        mTextView.setVisibility(GONE);
        addView(mTextView);
    }

    public void setImage(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * Zero or negative hides the badge, 1 to 99 shows the digits, and anything above 99, for
     * example 150, shows a fixed three-dot string instead.
     */
    public void setNumber(int number) {
        if (number <= 0) {
            mTextView.setVisibility(GONE);
            return;
        }
        mTextView.setVisibility(VISIBLE);
        if (number > 99) {
            mTextView.setText("•••");
            return;
        }
        mTextView.setText(String.valueOf(number));
    }
}
