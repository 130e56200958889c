/*
 * Builds a tab title for MagicIndicator: one line of text, optionally followed by a small red dot,
 * centred in the tab. MagicIndicatorBean supplies the text size, the two colours, the spacing and
 * whether the dot is shown. The view reads it once during layout, and again on each selection
 * change to swap the text colour. The text and the dot sit in a horizontal row, which becomes the
 * tab's content view.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.util.Dimen;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class YXRedDotTitleView extends CommonPagerTitleView {

    private MagicIndicatorBean mConfig;
    private TextView mTextView;

    public YXRedDotTitleView(Context context) {
        // Uses an empty title and the bean's default settings.
        this(context, "", MagicIndicatorBean.Builder(context).build());
    }

    public YXRedDotTitleView(Context context, String title, MagicIndicatorBean config) {
        super(context);
        this.mConfig = config;
        mTextView = new TextView(context);
        initView(context, title);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(mConfig.getSelectedColor());
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(mConfig.getNormalColor());
    }

    private void initView(Context context, String title) {
        int dim1 = Dimen.DP1;
        int dim6 = Dimen.DP6;

        //小红点
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives the text the row's leftover width; with one line and an end
        // ellipsis, long titles are cut off.
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // With a dot, the text starts after space equal to the dot (6dp) plus its gap (1dp). This
        // matches the 7dp the dot takes on the right, so the text stays centred.
        if (mConfig.isShowDot()) {
            llLayoutParams.setMarginStart(dim6 + dim1);
        }
        mTextView.setLayoutParams(llLayoutParams);
        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setText(title);
        mTextView.setTextSize(mConfig.getTextSize());

        linearLayout.addView(mTextView);

        if (mConfig.isShowDot()) {
            View view = new View(context);
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(dim6, dim6);
            viewLayoutParams.setMarginStart(dim1);
            view.setLayoutParams(viewLayoutParams);
            view.setBackgroundResource(R.drawable.red_dot);
            linearLayout.addView(view);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        float textSpace = mConfig.getTextSpace();
        // A textSpace of 0 leaves no side margins. Otherwise half of the converted spacing goes on
        // each side, less the dot's 7dp when a dot is shown. For example, 40dp of spacing gives
        // 20dp per side, or 13dp per side with a dot.
        if (textSpace != 0) {
            int value = YXScreenUtil.dpToPx(textSpace);
            value /= 2;
            if (mConfig.isShowDot()) {
                value = value - dim6 - dim1;
            }
            layoutParams.setMarginStart(value);
            layoutParams.setMarginEnd(value);
        }
        setContentView(linearLayout,layoutParams);
    }
}
