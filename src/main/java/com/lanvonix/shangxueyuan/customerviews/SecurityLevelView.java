/*
 * Shows a password's strength as three coloured bars and a word. setString rates the password with
 * YXStringUtil.checkPassWordSecurityLevel and stores the level. show() then recolours the bars and
 * the text from that level. The constructor builds the children and then calls show(), so the view
 * starts with no bar lit and no text.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;

/**
 * Password strength meter: three bars and a word (低/中/高), fed the password with setString.
 */
public class SecurityLevelView extends LinearLayout {

    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    private static final int COLOR_LOW = Color.parseColor("#FF5A5A");
    private static final int COLOR_MIDDLE = Color.parseColor("#FFA800");
    private static final int COLOR_HIGH = Color.parseColor("#2BC17B");

    /**
     * Bars light from left to right: a bar whose index is below the lit count takes the level
     * colour.
     */
    private final View[] mBars = new View[3];
    private final TextView mLevelText;
    private YXStringUtil.SecutityLevel mLevel = YXStringUtil.SecutityLevel.安全级别_空;

    public SecurityLevelView(Context context) {
        this(context, null);
    }

    public SecurityLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < mBars.length; i++) {
            View bar = new View(context);
            // Width 0 with weight 1 splits the free width equally among the three bars; each is
            // 4dp high with a 4dp gap after it.
            LayoutParams lp = new LayoutParams(0, dp(4), 1);
            lp.rightMargin = dp(4);
            addView(bar, lp);
            mBars[i] = bar;
        }
        mLevelText = new TextView(context);
        mLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = dp(4);
        addView(mLevelText, textLp);
        show();
    }

    /**
     * Rates the password and shows its level.
     */
    public void setString(String password) {
        // A null password is rated as the empty string.
        mLevel = YXStringUtil.checkPassWordSecurityLevel(password == null ? "" : password);
        show();
    }

    public YXStringUtil.SecutityLevel getSecutityLevel() {
        return mLevel;
    }

    private void show() {
        int lit;
        int color;
        String text;
        // Example: 中 lights bars 0 and 1 in the middle colour and leaves bar 2 off. The empty
        // level, and any level not listed, lights none and clears the text.
        switch (mLevel) {
            case 安全级别_低:
                lit = 1;
                color = COLOR_LOW;
                text = "低";
                break;
            case 安全级别_中:
                lit = 2;
                color = COLOR_MIDDLE;
                text = "中";
                break;
            case 安全级别_高:
                lit = 3;
                color = COLOR_HIGH;
                text = "高";
                break;
            default:
                lit = 0;
                color = COLOR_OFF;
                text = "";
                break;
        }
        for (int i = 0; i < mBars.length; i++) {
            mBars[i].setBackgroundColor(i < lit ? color : COLOR_OFF);
        }
        mLevelText.setText(text);
        // The word takes the level's colour; in the default case the text is empty.
        mLevelText.setTextColor(color);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
