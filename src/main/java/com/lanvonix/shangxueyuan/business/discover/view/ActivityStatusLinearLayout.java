/*
 * Wraps an inflated status badge: a text label on a container with a shape background, plus an
 * optional image to its right. Every constructor stores the context and runs initView, which
 * inflates the layout and looks up the child views, so the setters work only after construction.
 * The image's starting visibility comes from an XML attribute, and setRightImageViewVisable can
 * change it later.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class ActivityStatusLinearLayout extends LinearLayout {

    private Context mContext;
    private TextView tv_status;
    private ImageView iv_what;
    private boolean mIsVisable = false;
    private RelativeLayout rl_item;

    public ActivityStatusLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public ActivityStatusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public ActivityStatusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public ActivityStatusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(attrs);
    }

    public void setRightImageViewVisable(boolean visable) {
        mIsVisable = visable;
        if (mIsVisable) {
            iv_what.setVisibility(VISIBLE);
        } else {
            iv_what.setVisibility(GONE);
        }
    }

    public void setTextViewBackGround(String hexColor) {
        // The cast requires the container's background in the layout to be a GradientDrawable, and
        // parseColor throws IllegalArgumentException on a string it cannot read.
        GradientDrawable gradientDrawable = (GradientDrawable) rl_item.getBackground();
        gradientDrawable.setColor(Color.parseColor(hexColor));
    }

    public void setTextColorRes(int colorRes) {
        // Takes a colour resource id, not a colour value. setTextViewColorRes does exactly the
        // same.
        tv_status.setTextColor(mContext.getResources().getColor(colorRes));
    }

    public void setTextViewContext(String context) {
        tv_status.setText(context);
    }

    public void setTextViewColorRes(int colorRes) {
        tv_status.setTextColor(mContext.getResources().getColor(colorRes));
    }

    private void initView(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable
                    .ActivityStatusLinearLayout);
            // Index 0 is the first attribute declared in the ActivityStatusLinearLayout styleable.
            // recycle hands the array back to the framework and must come after the read.
            mIsVisable = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        // Passing this as root attaches the inflated children to this view and returns this, so
        // the lookups below search this layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.course_instrduce_activity_status, this);
        rl_item = v.findViewById(R.id.rl_item);
        tv_status = v.findViewById(R.id.tv_status);
        iv_what = v.findViewById(R.id.iv_what);
        // Applied after the lookups, because the setter dereferences iv_what.
        setRightImageViewVisable(mIsVisable);
    }

}
