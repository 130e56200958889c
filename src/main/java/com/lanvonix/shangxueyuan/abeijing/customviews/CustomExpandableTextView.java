/*
 * Holds a text view and a toggle view in a vertical layout, and routes every change through
 * applyText or updateFold. updateFold first shows all lines, then after layout counts them; only
 * when there are more than mMaxCollapsedLines does it show the toggle and apply mCollapsed. A
 * click flips mCollapsed, writes it to the row's array when there is one, and refolds at once. The
 * badge goes only on the shown text, and getText returns the text without it.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that folds to a few lines with a "全文"/"收起" toggle under it. In a list the folded state
 * of each row is kept in the adapter's SparseBooleanArray (true = collapsed). A digest
 * ({@link #setIsImg(boolean)}) gets a "精华" badge before the text.
 */
public class CustomExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 4;

    private final TextView mTextView;
    private final TextView mToggleView;

    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    /**
     * True means folded. While mCollapsedStatus is set, this is kept in step with its entry at
     * mPosition.
     */
    private boolean mCollapsed = true;
    private boolean mExpandable = true;
    private boolean mIsImg;
    private CharSequence mText = "";
    /**
     * The array is owned by the adapter and shared by all rows; it is null when the view is used
     * outside a list.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public CustomExpandableTextView(Context context) {
        this(context, null);
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#333333"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setLineSpacing(0, 1.2f);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new TextView(context);
        mToggleView.setTextColor(Color.parseColor("#5293F5"));
        mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleView.setGravity(Gravity.START);
        mToggleView.setPadding(0, dp(4), 0, dp(4));
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Dropping the array stops a reused view from writing this text's state into a former
        // row's slot, and the text starts folded.
        mCollapsedStatus = null;
        mCollapsed = true;
        applyText(text);
    }

    /**
     * Sets the text of a list row, restoring the row's folded state from the array.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A row never toggled has no entry and starts folded.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        applyText(text);
    }

    private void applyText(CharSequence text) {
        // mText keeps the text without the badge, so setIsImg can rebuild the shown text without
        // adding the badge twice.
        mText = text == null ? "" : text;
        CharSequence shown = mText;
        if (mIsImg) {
            // The badge string is four characters long, so spans from 0 to 4 colour exactly the
            // badge and leave the appended text alone.
            SpannableStringBuilder builder = new SpannableStringBuilder(" 精华 ");
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#FF8A00")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(mText);
            shown = builder;
        }
        mTextView.setText(shown);
        updateFold();
    }

    private void updateFold() {
        // A limit of Integer.MAX_VALUE is treated like a view that cannot expand: all lines show
        // and there is no toggle.
        if (!mExpandable || mMaxCollapsedLines == Integer.MAX_VALUE) {
            mTextView.setMaxLines(Integer.MAX_VALUE);
            mToggleView.setVisibility(GONE);
            return;
        }
        // The line count is known only after layout.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        // The runnable reads mCollapsed and mMaxCollapsedLines when it runs, not when it was
        // posted.
        mTextView.post(() -> {
            int lines = mTextView.getLineCount();
            // With the default of 4, a 4-line text gets no toggle, while a 5-line text folds to 4
            // lines under 全文.
            if (lines <= mMaxCollapsedLines) {
                mToggleView.setVisibility(GONE);
                return;
            }
            mToggleView.setVisibility(VISIBLE);
            mTextView.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
            mToggleView.setText(mCollapsed ? "全文" : "收起");
        });
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Writing the state back keeps the fold when the row is recycled and bound again through
        // the three-argument setText.
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        // No line count is needed here, because the toggle is visible only after updateFold found
        // too many lines.
        mTextView.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        mToggleView.setText(mCollapsed ? "全文" : "收起");
    }

    /**
     * Marks the text as a digest, shown with a badge before it.
     */
    public void setIsImg(boolean isImg) {
        mIsImg = isImg;
        applyText(mText);
    }

    /**
     * Lines shown while folded; Integer.MAX_VALUE never folds.
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        // Refolds at once, and any post still waiting in updateFold also reads the new limit.
        mMaxCollapsedLines = maxCollapsedLines;
        updateFold();
    }

    /**
     * With false the whole text shows and there is no toggle.
     */
    public void setIsExpandable(boolean expandable) {
        mExpandable = expandable;
        updateFold();
    }

    public CharSequence getText() {
        return mText;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
