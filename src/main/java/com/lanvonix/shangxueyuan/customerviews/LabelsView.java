/*
 * Lays out text labels left to right, wrapping onto new lines, and tracks which ones are selected.
 * setLabels creates one TextView per item and stores the item and its index as view tags.
 * onMeasure and onLayout apply the same wrapping rule, so the measured height matches where the
 * children are placed. Every selection change goes through setLabelSelected, which flips the
 * label's state, updates mSelectPositions and notifies the listener. mLabels and the child views
 * share indices, and positions rely on that.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows labels as text chips that wrap onto new lines. A label can be a String or any object
 * whose text a {@link LabelTextProvider} gives.
 * <p>
 * Tapping selects according to the select type (XML {@code app:labels_selectType}: none, single,
 * single_irrevocably or multi; {@link #setMaxSelect(int)} turns on multi). Selected labels show in
 * the selected state of their background and text colour.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_SINGLE = 1;
    public static final int SELECT_SINGLE_IRREVOCABLY = 2;
    public static final int SELECT_MULTI = 3;

    /**
     * Keys for View.setTag(int, Object), which needs resource ids; each label carries its data
     * item and its index under them.
     */
    private static final int KEY_DATA = R.id.labels_view_data;
    private static final int KEY_POSITION = R.id.labels_view_position;

    private ColorStateList mTextColor;
    private float mTextSize;
    private int mBackgroundRes;
    private int mPaddingH;
    private int mPaddingV;
    private int mWordMargin;
    private int mLineMargin;
    /**
     * Holds one of the SELECT_ constants; any other value makes taps select nothing, though taps
     * still reach the click listener.
     */
    private int mSelectType;
    /**
     * Zero or below means multi select has no limit.
     */
    private int mMaxSelect;
    private boolean mSingleLine;

    /**
     * Items in the same order as the child views, so one position indexes both.
     */
    private final List<Object> mLabels = new ArrayList<>();
    /**
     * Positions of selected labels in the order they were selected; setLabelSelected keeps
     * duplicates out.
     */
    private final List<Integer> mSelectPositions = new ArrayList<>();

    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default sizes are 13sp text, 10dp/4dp padding and 8dp margins, and each XML attribute
        // overrides one of them. The text size is kept in pixels, which is why newLabel applies it
        // with COMPLEX_UNIT_PX.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        mPaddingH = dp(10);
        mPaddingV = dp(4);
        mWordMargin = dp(8);
        mLineMargin = dp(8);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
            mSelectType = a.getInt(R.styleable.LabelsView_labels_selectType, SELECT_NONE);
            mMaxSelect = a.getInt(R.styleable.LabelsView_labels_maxSelect, 0);
            mTextColor = a.getColorStateList(R.styleable.LabelsView_labels_textColor);
            mTextSize = a.getDimension(R.styleable.LabelsView_labels_textSize, mTextSize);
            mBackgroundRes = a.getResourceId(R.styleable.LabelsView_labels_background, 0);
            mPaddingH = a.getDimensionPixelSize(R.styleable.LabelsView_labels_paddingHorizontal, mPaddingH);
            mPaddingV = a.getDimensionPixelSize(R.styleable.LabelsView_labels_paddingVertical, mPaddingV);
            mWordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_labels_wordMargin, mWordMargin);
            mLineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_labels_lineMargin, mLineMargin);
            mSingleLine = a.getBoolean(R.styleable.LabelsView_labels_singleLine, false);
            a.recycle();
        }
        // Without an XML colour, labels get a state list with one colour when selected and another
        // otherwise.
        if (mTextColor == null) {
            mTextColor = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.parseColor("#5293F5"), Color.parseColor("#666666")});
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the room for labels inside the padding. When the width mode is UNSPECIFIED the
        // measure pass never wraps, so all labels count as one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps when the word margin plus this child would pass maxWidth, but never before the
            // first child of a line, so a child wider than the line sits alone. Example: maxWidth
            // 300, margin 8, widths 100: the line grows to 100, then 208, then 208+8+100=316 >
            // 300, so the third child starts line two.
            if (!unbounded && lineWidth > 0 && lineWidth + mWordMargin + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mLineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        widest = Math.max(widest, lineWidth);
        // The last line adds its height with no trailing line margin. With no visible children
        // both sums stay 0 and the size is just the padding.
        totalHeight += lineHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x already includes the previous word margin, so x + w >
            // maxRight matches lineWidth + margin + w > maxWidth. In the example above the third
            // child would start at paddingLeft + 216, so it wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // GONE children were skipped above, so they take no space and add no margin.
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Shows the strings as labels; the selection is cleared.
     */
    public void setLabels(List<String> labels) {
        // The provider returns the data itself as the label text.
        setLabels(labels, (label, position, data) -> data);
    }

    /**
     * Shows one label per item, with the text the provider gives; the selection is cleared.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Views, items and selection are cleared together so their indices stay in step; a null
        // list leaves the view empty.
        removeAllViews();
        mLabels.clear();
        mSelectPositions.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel(data, i);
            mLabels.add(data);
            addView(label);
            // The label is added before its text is set, so the provider receives a view that is
            // already a child here.
            label.setText(provider.getLabelText(label, i, data));
        }
    }

    private TextView newLabel(Object data, int position) {
        TextView label = new TextView(getContext());
        label.setTag(KEY_DATA, data);
        label.setTag(KEY_POSITION, position);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        label.setTextColor(mTextColor);
        label.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
        // A background resource from XML replaces the default; the selected look then depends on
        // that drawable having a selected state.
        if (mBackgroundRes != 0) {
            label.setBackgroundResource(mBackgroundRes);
        } else {
            label.setBackground(defaultBackground());
        }
        if (mSingleLine) {
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
        }
        label.setOnClickListener(this);
        return label;
    }

    /**
     * Rounded 4dp chips: one fill normally, another fill with a 1dp stroke when selected. The
     * selected entry goes in first because a StateListDrawable uses the first matching entry, and
     * the empty state set matches everything.
     */
    private Drawable defaultBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(4));
        normal.setColor(Color.parseColor("#F5F6F8"));
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(4));
        selected.setColor(Color.parseColor("#E8F0FE"));
        selected.setStroke(dp(1), Color.parseColor("#5293F5"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    @Override
    public void onClick(View v) {
        // Only labels built by newLabel register this listener, so the cast and both tags are
        // always present.
        TextView label = (TextView) v;
        Object data = label.getTag(KEY_DATA);
        int position = (Integer) label.getTag(KEY_POSITION);
        switch (mSelectType) {
            // Tapping the selected label deselects it. Tapping another clears all with
            // notification, then selects it, so the listener hears the deselection before the
            // selection.
            case SELECT_SINGLE:
                if (label.isSelected()) {
                    setLabelSelected(label, false, true);
                } else {
                    clearAllSelect(true);
                    setLabelSelected(label, true, true);
                }
                break;
            // Tapping the selected label does nothing. Once any label is selected, exactly one
            // stays selected until the selection is cleared in code.
            case SELECT_SINGLE_IRREVOCABLY:
                if (!label.isSelected()) {
                    clearAllSelect(true);
                    setLabelSelected(label, true, true);
                }
                break;
            // A new selection is refused once the count reaches mMaxSelect, if that is above 0;
            // deselecting always works. Example: with max 2 and two selected, a tap on a third
            // label is ignored.
            case SELECT_MULTI:
                if (label.isSelected()) {
                    setLabelSelected(label, false, true);
                } else if (mMaxSelect <= 0 || mSelectPositions.size() < mMaxSelect) {
                    setLabelSelected(label, true, true);
                }
                break;
            default:
                break;
        }
        // The click listener hears every tap, in any select type, even when the selection was
        // refused.
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, data, position);
        }
    }

    private void setLabelSelected(TextView label, boolean selected, boolean notify) {
        // Returning when nothing changes keeps mSelectPositions free of duplicates and sends no
        // notice for labels already in that state. For example, clearAllSelect reports only labels
        // that were selected.
        if (label.isSelected() == selected) {
            return;
        }
        label.setSelected(selected);
        Integer position = (Integer) label.getTag(KEY_POSITION);
        if (selected) {
            mSelectPositions.add(position);
        } else {
            // position is an Integer, so this is remove(Object) and drops that value; an int here
            // would remove by list index instead.
            mSelectPositions.remove(position);
        }
        if (notify && mLabelSelectChangeListener != null) {
            mLabelSelectChangeListener.onLabelSelectChange(label, label.getTag(KEY_DATA), selected, position);
        }
    }

    /**
     * Selects exactly the labels at these positions.
     */
    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        if (positions != null) {
            for (int position : positions) {
                list.add(position);
            }
        }
        setSelects(list);
    }

    /**
     * Selects exactly the labels at these positions; positions out of range are skipped.
     */
    public void setSelects(List<Integer> positions) {
        // Starts from nothing selected, without notifying, and none of the selections below notify
        // either. Null positions are skipped, and a repeated position selects only once.
        clearAllSelect(false);
        if (positions == null) {
            return;
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                setLabelSelected((TextView) getChildAt(position), true, false);
            }
        }
    }

    /**
     * Deselects every label; with notify the select-change listener hears of each one.
     */
    public void clearAllSelect(boolean notify) {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelected((TextView) getChildAt(i), false, notify);
        }
    }

    /**
     * Positions of the selected labels, in the order they were selected.
     */
    public List<Integer> getSelectLabels() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(mSelectPositions);
    }

    /**
     * Data of the selected labels, in label order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        // Sorting a copy gives label order rather than selection order. The element cast is
        // unchecked, so a wrong T fails only where the caller uses the items.
        List<Integer> positions = new ArrayList<>(mSelectPositions);
        Collections.sort(positions);
        List<T> result = new ArrayList<>();
        for (Integer position : positions) {
            result.add((T) mLabels.get(position));
        }
        return result;
    }

    /**
     * Data of all labels, in label order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) new ArrayList<>(mLabels);
    }

    /**
     * Allows at most this many selected labels (multi select).
     */
    public void setMaxSelect(int maxSelect) {
        // Multi select is switched on only from SELECT_NONE; if a single type was set, it stays,
        // and the limit has no effect.
        mMaxSelect = maxSelect;
        if (mSelectType == SELECT_NONE) {
            mSelectType = SELECT_MULTI;
        }
    }

    public void setSelectType(int selectType) {
        // Changing the type clears the selection silently, without notifying the listener.
        mSelectType = selectType;
        clearAllSelect(false);
    }

    /**
     * Keeps every label on one line, ellipsized at the end.
     */
    public void enableTextSingleLine() {
        // The flag also makes labels created later by setLabels single-line.
        mSingleLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Gives the label at the position its own background.
     */
    public void setLabelBackgroundResource(int resId, int position) {
        if (position >= 0 && position < getChildCount()) {
            // Replaces that label's whole background, including its selected look if the new
            // drawable has no selected state.
            getChildAt(position).setBackgroundResource(resId);
        }
    }

    /**
     * Gives the label at the position its own text colour.
     */
    public void setLabelTextColor(int color, int position) {
        // A plain int colour replaces the colour state list, so this label's text no longer
        // changes colour when selected; a later setLabels builds fresh labels without it.
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setTextColor(color);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mLabelSelectChangeListener = listener;
    }

    /**
     * Converts dp to pixels for the current density; the cast truncates toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gives the text of a label from its data.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
