/*
 * Shows a horizontal row of equal-width items, each with an icon above a caption. Only the list
 * constructor builds the row, through initView. The XML constructors leave it empty. buildHome and
 * the deprecated buildWorkbench fill item data with fixed spacing, build the row, and give it
 * margins and a background.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.YXItemCardData;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 卡片Item容器.
 */

public class YXItemCardView extends LinearLayout {
    public YXItemCardView(Context context, List<YXItemCardData> data) {
        super(context);
        // Children are created here, once. There is no method to rebuild the row from new data.
        initView(data);
    }

    public YXItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public YXItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(List<YXItemCardData> data) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Orientation is set before the empty check, so an empty or null list still gives an empty
        // horizontal row.
        if (data == null || data.isEmpty()) {
            return;
        }

        Context context = getContext();
        for (int i = 0; i < data.size(); i++) {
            YXItemCardData itemCardData = data.get(i);
            LinearLayout itemLinearLayout = new LinearLayout(context);
            // Width 0 with weight 1 splits the row evenly; for example, four items each get a
            // quarter of the width inside the padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);
            // The top and bottom spaces are dp values converted to pixels here.
            itemLinearLayout.setPadding(0,
                    YXScreenUtil.dpToPxInt(context, itemCardData.getTopSpace()),
                    0,
                    YXScreenUtil.dpToPxInt(context, itemCardData.getBottomSpace()));
            itemLinearLayout.setLayoutParams(params);
            itemLinearLayout.setOrientation(LinearLayout.VERTICAL);
            itemLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // An item with empty text becomes an invisible placeholder. It still takes its share
            // of the width but has no icon, caption or listener, so the other columns keep their
            // positions.
            if (TextUtils.isEmpty(itemCardData.getText())) {
                itemLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                imageView.setImageResource(itemCardData.getImage());
                itemLinearLayout.addView(imageView);
                AppCompatTextView textView = new AppCompatTextView(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                textParams.topMargin = itemCardData.getMiddleSpace();
                textView.setLayoutParams(textParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
                textView.setTextSize(itemCardData.getTextSize());
                textView.setText(itemCardData.getText());
                // The listener is on the whole item column, not only on the caption.
                itemLinearLayout.setOnClickListener(itemCardData.getListener());
                itemLinearLayout.addView(textView);
            }
            addView(itemLinearLayout);
        }
    }

    public static YXItemCardView buildHome(Context context,
                                           List<Integer> drawableIds,
                                           List<String> itemTexts,
                                           List<View.OnClickListener> onClickListeners) {
        List<YXItemCardData> data = new ArrayList<>();
        // Items are indexed up to itemTexts.size(), so drawableIds and onClickListeners must each
        // be at least that long.
        for (int i = 0; i < itemTexts.size(); i++) {
            YXItemCardData itemCardData = new YXItemCardData();
            itemCardData.setTopSpace(14);
            itemCardData.setMiddleSpace(6);
            itemCardData.setBottomSpace(16);
            itemCardData.setImage(drawableIds.get(i));
            itemCardData.setText(itemTexts.get(i));
            itemCardData.setListener(onClickListeners.get(i));
            data.add(itemCardData);
        }

        // The card gets a 12dp margin on every side and 4dp of side padding inside its rounded
        // white background.
        int margin12 = YXScreenUtil.dpToPxInt(context, 12);
        int border4 = YXScreenUtil.dpToPxInt(context, 4);
        YXItemCardView itemCardView = new YXItemCardView(context, data);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.setMargins(margin12, margin12, margin12, margin12);
        itemCardView.setLayoutParams(params);
        itemCardView.setBackgroundResource(R.drawable.shape_r8_ffffff);
        itemCardView.setPadding(border4, 0, border4, 0);
        return itemCardView;
    }

    @Deprecated
    public static YXItemCardView buildWorkbench(Context context,
                                                int[] drawableIds,
                                                String[] itemTexts,
                                                View.OnClickListener[] onClickListeners) {
        List<YXItemCardData> data = new ArrayList<>();
        // Items are indexed up to itemTexts.length, so both other arrays must be at least that
        // long. The row gets 4dp start and end margins and a plain white background.
        for (int i = 0; i < itemTexts.length; i++) {
            YXItemCardData itemCardData = new YXItemCardData();
            itemCardData.setTopSpace(23);
            itemCardData.setMiddleSpace(8);
            itemCardData.setBottomSpace(18);
            itemCardData.setImage(drawableIds[i]);
            itemCardData.setText(itemTexts[i]);
            itemCardData.setListener(onClickListeners[i]);
            data.add(itemCardData);
        }
        YXItemCardView itemCardView = new YXItemCardView(context, data);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).setMarginStart(Dimen.DP4);
        ((LinearLayout.LayoutParams) params).setMarginEnd(Dimen.DP4);
        itemCardView.setLayoutParams(params);
        itemCardView.setBackgroundColor(Color.WHITE);
        return itemCardView;
    }
}
