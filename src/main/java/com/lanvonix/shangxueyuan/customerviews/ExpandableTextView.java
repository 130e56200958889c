package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView that folds to a few lines and opens or folds again on a tap, telling its
 * OnExpandListener each time.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int DEFAULT_MAX_LINES = 3;

    private int mExpandState = STATE_SHRINK;
    private int mMaxLinesShrink = DEFAULT_MAX_LINES;
    private OnExpandListener mOnExpandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        applyState();
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * Sets the text and its state, e.g. the state a list kept for the row.
     */
    public void updateForRecyclerView(CharSequence text, int state) {
        mExpandState = state;
        setText(text);
        applyState();
    }

    public void setMaxLinesOnShrink(int maxLines) {
        mMaxLinesShrink = maxLines;
        applyState();
    }

    public int getExpandState() {
        return mExpandState;
    }

    @Override
    public void onClick(View v) {
        mExpandState = mExpandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        applyState();
        if (mOnExpandListener != null) {
            if (mExpandState == STATE_EXPAND) {
                mOnExpandListener.onExpand(this);
            } else {
                mOnExpandListener.onShrink(this);
            }
        }
    }

    private void applyState() {
        setMaxLines(mExpandState == STATE_EXPAND ? Integer.MAX_VALUE : mMaxLinesShrink);
    }

    /**
     * Told when the text opens or folds.
     */
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
