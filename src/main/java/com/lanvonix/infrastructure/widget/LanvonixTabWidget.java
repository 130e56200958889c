/*
 * Draws a white horizontal bar that inflates one item view per tab bean and splits the width
 * equally among the visible items. It tracks the selected index and swaps icon and text colour
 * when the selection moves. Tapping an item calls setCurrentTab and then notifies the listener
 * only if the index changed. mIndicators, the child views and the data list share the same order,
 * so one index addresses all three.
 */
package com.lanvonix.infrastructure.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.infrastructure.bean.LanvonixTabBean;
import com.lanvonix.infrastructure.bean.LanvonixTabItem;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿TabWidget
 */
public final class LanvonixTabWidget extends LinearLayoutCompat {

    /**
     * Text colour for unselected tabs; SELECTED_COLOR is used for the selected one.
     */
    private static final String DEFAULT_COLOR = "#999fa7";

    private static final String SELECTED_COLOR = "#3677da";

    private final int dp12 = YXScreenUtil.dpToPx(12f);

    /**
     * One entry per bean in data order, hidden beans included, so list index equals tab index.
     */
    private List<LanvonixTabItem> mIndicators = new ArrayList<>();

    private int mCurrentIndex;

    private OnTabChangeListener mOnTabChangeListener;

    LanvonixTabWidget(Context context, AttributeSet attrs, int defStyleAttr,
                    int currentIndex, List<LanvonixTabBean> data) {
        super(context, attrs, defStyleAttr);

        // Set before initView so the matching item is built as selected; it is not checked against
        // the data size.
        mCurrentIndex = currentIndex;

        initView(data);
    }

    LanvonixTabWidget(Context context, int currentIndex, List<LanvonixTabBean> data) {
        this(context, null, 0, currentIndex, data);
    }

    LanvonixTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    LanvonixTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        // These constructors pass null data, so no items are built, mIndicators stays empty and
        // the tab methods return early.
        this(context, attrs, defStyleAttr, 0, null);
    }

    private void initView(List<LanvonixTabBean> data) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp12, 0, dp12, 0);

        if (data == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            initTabItem(i, i == mCurrentIndex, data.get(i));
        }
    }

    private void initTabItem(final int index, boolean selected, LanvonixTabBean bean) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View tabItem = inflater.inflate(R.layout.item_tab, this, false);

        // Width 0 with weight 1 divides the width equally; GONE items take no share.
        LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        tabItem.setLayoutParams(tabParams);
        // Items hidden by default still get an indicator, keeping indexes aligned with the data.
        int visibility = bean.isDefaultShown() ? VISIBLE : GONE;
        tabItem.setVisibility(visibility);

        tabItem.setOnClickListener(v -> {
            // Captured before setCurrentTab, because that call overwrites mCurrentIndex. For
            // example, with tab 0 selected, tapping tab 2 fires onTabChanged(2), and tapping tab 2
            // again fires nothing.
            int preIndex = mCurrentIndex;

            setCurrentTab(index);

            if (mOnTabChangeListener != null && !mIndicators.isEmpty()) {
                if (preIndex == index) return;

                mOnTabChangeListener.onTabChanged(index);
            }
        });

        ImageView imageView = tabItem.findViewById(R.id.imageView);
        TextView textView = tabItem.findViewById(R.id.textView);
        textView.setText(bean.getTextId());
        View redDot = tabItem.findViewById(R.id.redDot);

        LanvonixTabItem indicator = new LanvonixTabItem(imageView, textView, redDot,
                selected, bean);

        // Applies the initial icon and colour before the item is added.
        change(indicator);

        mIndicators.add(indicator);

        addView(tabItem);

    }

    /**
     * Picks the selected or default image id and text colour from the indicator's selected flag.
     */
    private void change(LanvonixTabItem indicator) {
        if (indicator.isSelected()) {
            indicator.getImageView().setImageResource(indicator.getData().getSelectedImageId());
            indicator.getTextView().setTextColor(Color.parseColor(SELECTED_COLOR));
        } else {
            indicator.getImageView().setImageResource(indicator.getData().getDefaultImageId());
            indicator.getTextView().setTextColor(Color.parseColor(DEFAULT_COLOR));
        }
    }

    /**
     * Does not notify the listener. Both the current index and the new index must be in 0..size-1,
     * or List.get throws IndexOutOfBoundsException.
     */
    void setCurrentTab(int index) {
        if (mIndicators.isEmpty()) {
            return;
        }

        int oldIndex = mCurrentIndex;

        if (oldIndex == index) {
            return;
        }

        // The old tab is deselected before the new one is selected, so exactly one tab shows as
        // selected.
        LanvonixTabItem oldIndicator = mIndicators.get(oldIndex);
        oldIndicator.setSelected(false);
        change(oldIndicator);

        LanvonixTabItem newIndicator = mIndicators.get(index);
        newIndicator.setSelected(true);
        change(newIndicator);

        mCurrentIndex = index;

    }

    int getCurrentTab() {
        return mCurrentIndex;
    }

    public void setTabText(int index, String text) {
        if (mIndicators.isEmpty()) {
            return;
        }

        // No bounds check: an index outside the list throws.
        LanvonixTabItem indicator = mIndicators.get(index);

        indicator.getTextView().setText(text);
    }

    void setOnTabChangedListener(OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }

    void setRedDotVisibility(int index, int visibility) {
        // An index at or above the size is ignored; a negative index still throws on get.
        if (mIndicators.isEmpty() || index >= mIndicators.size()) {
            return;
        }

        View redDot = mIndicators.get(index).getRedDot();
        redDot.setVisibility(visibility);
    }

    /**
     * Receives the new index only after a user tap that moved the selection.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int tabIndex);
    }
}
