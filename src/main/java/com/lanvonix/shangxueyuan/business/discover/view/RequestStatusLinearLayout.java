/*
 * A status badge: a text label with an optional icon on its right, inflated into this
 * LinearLayout. The icon's initial visibility comes from the first styleable attribute and
 * defaults to hidden. The setters later change the label text, text color, badge fill and icon
 * visibility.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class RequestStatusLinearLayout extends LinearLayout {
    private TextView tv_status;
    private ImageView iv_what;
    /**
     * Holds the last icon visibility requested, either from XML or from setRightImageViewVisable.
     */
    private boolean mIsVisable = false;
    private Context mContext;

    public RequestStatusLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        initView(null);
    }

    public RequestStatusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public RequestStatusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public RequestStatusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(attrs);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
     */
    public void setRightImageViewVisable(boolean isVisable) {
        mIsVisable = isVisable;
        if (mIsVisable) {
            iv_what.setVisibility(VISIBLE);
        } else {
            iv_what.setVisibility(GONE);
        }
    }

    /**
     * The label's background must be a GradientDrawable, or the cast throws. The string goes
     * through Color.parseColor, which accepts forms like "#FF3300" or "#80FF3300" and throws
     * IllegalArgumentException for anything it cannot parse.
     */
    public void setTextViewBackGround(String color) {
        GradientDrawable drawable = (GradientDrawable) tv_status.getBackground();
        drawable.setColor(Color.parseColor(color));
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColorRes(int color) {
        tv_status.setTextColor(mContext.getResources().getColor(color));
    }
    public void setTextViewContext(String content){
        tv_status.setText(content);
    }



    /**
     * Has the same effect as setTextColorRes: it resolves the resource id and applies it to the
     * label.
     */
    public void setTextViewColorRes(int color){
        tv_status.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Attributes are read before inflating. The visibility is applied after the lookups because
     * the icon view does not exist until inflation.
     */
    private void initView(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.RequestStatusLinearLayout);
            mIsVisable = array.getBoolean(0, false);
            array.recycle();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_instrduce_request_status, this);
        tv_status = view.findViewById(R.id.tv_status);
        iv_what = view.findViewById(R.id.iv_what);
        setRightImageViewVisable(mIsVisable);
    }
}
