/*
 * Builds a row of a label, a content text and an arrow icon by inflating
 * custom_select_content_view into this LinearLayout. The constructors first read the styleable
 * attributes into fields. initView then inflates the layout and applies only the values that were
 * supplied, leaving the layout's own defaults otherwise. After construction, setContentText
 * replaces the content text and setEnabled hides or shows the arrow.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

/**
 * 通用自定义view  【标签】【内容】【选项箭头】
 */
public class CustomSelectContentView extends LinearLayout {

    private TextView tv_label;
    private TextView tv_content;
    private ImageView iv_arrow;
    private String mLabel;
    private int mLabelColor;
    private boolean mLabelColorSet;
    private float mLabelSize;
    private String mContext;
    private int mContextColor;
    private boolean mContextColorSet;
    private float mContextSize;
    private String mContextHint;
    private int mContextHintColor;
    private boolean mContextHintColorSet;
    private Drawable mArrowIcon;
    private boolean mArrowShow;

    public CustomSelectContentView(Context context) {
        this(context, null);
    }

    public CustomSelectContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView runs, since initView only copies these fields onto
     * the inflated children.
     */
    public CustomSelectContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttribute(context, attrs, defStyleAttr);

        initView();
    }

    private void initAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        // The numeric indexes below are positions in the CustomSelectContentView styleable array,
        // so they must match its order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectContentView, defStyleAttr, 0);
        mLabel = a.getString(9);
        // -1 marks an unset size and the *Set flags mark an unset color, so initView keeps the layout's own value.
        mLabelColor = a.getColor(7, -1);
        // Colors need a hasValue flag because -1 is itself a valid color, opaque white, so it
        // cannot mean unset.
        mLabelColorSet = a.hasValue(7);
        mLabelSize = a.getDimension(8, -1.f);
        mContext = a.getString(6);
        mContextColor = a.getColor(2, -1);
        mContextColorSet = a.hasValue(2);
        mContextSize = a.getDimension(5, -1.f);
        mContextHint = a.getString(3);
        mContextHintColor = a.getColor(4, -1);
        mContextHintColorSet = a.hasValue(4);
        mArrowIcon = a.getDrawable(0);
        // The arrow is shown unless the attribute explicitly turns it off.
        mArrowShow = a.getBoolean(1, true);
        a.recycle();
    }

    private void initView() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.custom_select_content_view, this);

        tv_label = findViewById(R.id.tv_label);
        tv_content = findViewById(R.id.tv_content);
        iv_arrow = findViewById(R.id.iv_arrow);

        if (!TextUtils.isEmpty(mLabel))
            tv_label.setText(mLabel);
        if (mLabelColorSet)
            tv_label.setTextColor(mLabelColor);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        if (mLabelSize != -1)
            tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelSize);


        if (!TextUtils.isEmpty(mContext))
            tv_content.setText(mContext);
        if (mContextColorSet)
            tv_content.setTextColor(mContextColor);
        if (mContextSize != -1)
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContextSize);
        if (!TextUtils.isEmpty(mContextHint))
            tv_content.setHint(mContextHint);
        if (mContextHintColorSet)
            tv_content.setHintTextColor(mContextHintColor);

        if (mArrowIcon != null)
            iv_arrow.setImageDrawable(mArrowIcon);
        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
        iv_arrow.setVisibility(mArrowShow ? VISIBLE : GONE);
    }

    /**
     * This only works after construction, when initView has found tv_content.
     */
    public void setContentText(String content) {
        tv_content.setText(content);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The check keeps an arrow hidden by the attribute from reappearing when the view is
        // enabled. Otherwise, disabling hides the arrow and enabling shows it again.
        if (mArrowShow) {
            iv_arrow.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

}
