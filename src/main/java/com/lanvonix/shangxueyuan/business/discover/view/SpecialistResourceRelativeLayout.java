/*
 * A titled item row with right-side text and an optional right-side group, inflated into this
 * RelativeLayout. Whether the right group is shown starts from the first styleable attribute and
 * defaults to hidden. The setters then change the title text and color, the right-side text, the
 * row's fill color and the right group's visibility.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class SpecialistResourceRelativeLayout extends RelativeLayout {
    private TextView tv_title;
    private LinearLayout ll_what;
    private RelativeLayout rl_item;
    private TextView tv_course_number;
    /**
     * Last requested visibility of the right group, either from XML or from
     * setRightImageViewVisable.
     */
    private boolean mIsVisable = false;
    private Context mContext;

    public SpecialistResourceRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
        initView(null);
    }

    public SpecialistResourceRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public SpecialistResourceRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public SpecialistResourceRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(attrs);
    }

    /**
     * Shows or removes the whole right group; GONE frees its space in the row.
     */
    public void setRightImageViewVisable(boolean isVisable) {
        mIsVisable = isVisable;
        if (mIsVisable) {
            ll_what.setVisibility(VISIBLE);
        } else {
            ll_what.setVisibility(GONE);
        }
    }

    /**
     * Recolors the row background, which must be a GradientDrawable or the cast throws.
     * Color.parseColor takes strings like "#1A2B3C" and throws IllegalArgumentException for
     * formats it does not know.
     */
    public void setItemBackGroundColor(String color) {
        GradientDrawable drawable = (GradientDrawable) rl_item.getBackground();
        drawable.setColor(Color.parseColor(color));
    }

    /**
     * This method and setTextViewColorRes both take a color resource id and apply it to the title.
     */
    public void setTextColorRes(int color) {
        tv_title.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTextViewContent(String content) {
        tv_title.setText(content);
    }

    public void setTextViewColorRes(int color) {
        tv_title.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Sets tv_course_number, the text on the right side of the row.
     */
    public void setRightText(String text) {
        tv_course_number.setText(text);
    }

    /**
     * Attributes are read first, and the visibility is applied last, once the lookups have found
     * the right-side group.
     */
    private void initView(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.SpecialistResourceRelativeLayout);
            mIsVisable = array.getBoolean(0, false);
            array.recycle();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.specialist_resource_status, this);
        ll_what = view.findViewById(R.id.ll_what);
        rl_item = view.findViewById(R.id.rl_item);
        tv_course_number = view.findViewById(R.id.tv_course_number);
        tv_title = view.findViewById(R.id.tv_title);
        setRightImageViewVisable(mIsVisable);
    }


}
