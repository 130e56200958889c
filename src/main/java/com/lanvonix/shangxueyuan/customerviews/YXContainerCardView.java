/*
 * Builds a white card with 8dp rounded corners whose children are rebuilt from a YXGroupCardData
 * on each setData call. setData first removes every child, then adds a title row when a title is
 * set, then the view that the subclass's onContentView returns. The constructor that takes data
 * calls setData at once. The XML constructors leave the card empty until setData is called.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.bean.YXGroupCardData;

import java.util.List;

/**
 * A white rounded card: a title row (title on the left, the "more" text on the right) and below
 * it the content a subclass builds from the card's items in {@link #onContentView(List)}.
 */
public abstract class YXContainerCardView<T> extends LinearLayout {

    /**
     * Data from the last setData call, possibly null. The card's children are built from it, and
     * getData returns it.
     */
    protected YXGroupCardData<T> mCardData;

    /**
     * init runs before setData so orientation and background are in place first. onContentView is
     * called here, inside this constructor, so it runs before the subclass's own fields are
     * initialised.
     */
    public YXContainerCardView(Context context, YXGroupCardData<T> data) {
        super(context);
        init();
        setData(data);
    }

    /**
     * Inflated cards start with no data and no children until setData is called.
     */
    public YXContainerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YXContainerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The radius is converted to pixels, for example 8dp at density 2.0 gives 16px.
        background.setCornerRadius(dp(8));
        setBackground(background);
    }

    /**
     * Builds the card again from the data: the title row when there is a title, then the content.
     */
    public void setData(YXGroupCardData<T> data) {
        mCardData = data;
        // Clearing first makes a repeated setData replace the old views rather than append to
        // them. With null data the card stays empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        // With an empty title there is no title row and the content becomes the first child.
        if (!TextUtils.isEmpty(data.getTitle())) {
            addView(buildTitleView(data));
        }
        // The items go to the subclass unchanged. A null result adds nothing, so the card may show
        // only its title.
        View content = onContentView(data.getItems());
        if (content != null) {
            addView(content);
        }
    }

    public YXGroupCardData<T> getData() {
        return mCardData;
    }

    private View buildTitleView(YXGroupCardData<T> data) {
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A positive titleHeight is taken as dp, so 44 becomes 44dp. Zero or a negative value lets
        // the row wrap its text.
        int height = data.getTitleHeight() > 0 ? dp(data.getTitleHeight()) : LayoutParams.WRAP_CONTENT;
        titleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        titleLayout.setPadding(dp(14), 0, dp(14), 0);

        TextView title = new TextView(getContext());
        title.setText(data.getTitle());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getTitleSize());
        title.getPaint().setFakeBoldText(true);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the space the "more" text leaves. A long title
        // is ellipsized instead of pushing "more" off the row.
        titleLayout.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (!TextUtils.isEmpty(data.getMoreText())) {
            TextView more = new TextView(getContext());
            // When the dash flag is set, " >" is appended, so "More" becomes "More >".
            more.setText(data.isMoreDashShown() ? data.getMoreText() + " >" : data.getMoreText());
            more.setTextColor(Color.parseColor("#999999"));
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            more.setGravity(Gravity.CENTER_VERTICAL);
            more.setPadding(dp(8), dp(4), 0, dp(4));
            // Without a listener the "more" text is shown but does nothing on tap.
            if (data.getMoreListener() != null) {
                more.setOnClickListener(data.getMoreListener());
            }
            titleLayout.addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return titleLayout;
    }

    /**
     * The cast truncates the pixel value, for example 14dp at density 1.5 gives 21 and 8dp at 1.75
     * gives 14.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds the view that shows the card's items.
     */
    public abstract View onContentView(List<T> data);
}
