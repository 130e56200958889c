/*
 * A horizontal row of a one-line name and an optional tag, with sizes, colors and the tag
 * background taken from UserInfoCardStyle. Only the style constructor builds the children. With
 * the AttributeSet constructors the fields stay null, so the setters return without effect. An
 * empty name leaves the previous name in place, while an empty tag hides the tag view.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.bean.UserInfoCardStyle;

public class UserInfoOneTextView extends LinearLayout {
    private TextView mNameView;
    private TextView mTagView;

    public UserInfoOneTextView(Context context, UserInfoCardStyle style) {
        super(context);
        initView(style);
    }

    /**
     * Builds no children, so setData on an instance made this way does nothing.
     */
    public UserInfoOneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoOneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(UserInfoCardStyle style){
        setOrientation(LinearLayout.HORIZONTAL);

        mNameView = new TextView(getContext());
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        mNameView.setLayoutParams(nameParams);
        mNameView.setMaxLines(1);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        if(style.isOneTextBold()){
            // Fake bold thickens the paint stroke without needing a bold typeface.
            mNameView.getPaint().setFakeBoldText(true);
        }
        mNameView.setTextSize(style.getOneTextSize());
        mNameView.setTextColor(ContextCompat.getColor(getContext(),style.getOneTextColor()));
        addView(mNameView);

        mTagView = new TextView(getContext());
        LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // 6dp separates the tag from the name.
        tagParams.setMarginStart(YXScreenUtil.dpToPxInt(getContext(),6));
        tagParams.gravity = Gravity.CENTER_VERTICAL;
        mTagView.setLayoutParams(tagParams);
        mTagView.setMaxLines(1);
        mTagView.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden until setTagData receives a non-empty tag.
        mTagView.setVisibility(GONE);
        mTagView.setTextSize(style.getOneTagSize());
        mTagView.setTextColor(ContextCompat.getColor(getContext(),style.getOneTagColor()));

        // A zero resource id means no background, so the tag gets no padding. Otherwise 8dp
        // horizontal padding surrounds the background.
        if(style.getOneTagBg() == 0){
            mTagView.setPadding(0,0,0,0);
        }else{
            mTagView.setPadding(YXScreenUtil.dpToPxInt(getContext(),8),0,YXScreenUtil.dpToPxInt(getContext(),8),0);
            mTagView.setBackgroundResource(style.getOneTagBg());
        }
        addView(mTagView);
    }

    public void setData(CharSequence name, String tag){
        setTextData(name);
        setTagData(tag);
    }

    public void setTextData(CharSequence name){
        if(mNameView == null){
            return;
        }

        // An empty name does not clear the view; in a recycled row the earlier name stays.
        if(TextUtils.isEmpty(name)){
            return;
        }else{
            mNameView.setText(name);
        }
    }

    public void setTagData(String tag){
        if(mTagView == null){
            return;
        }

        // An empty tag hides the view instead of showing blank padding or background.
        if(TextUtils.isEmpty(tag)){
            mTagView.setVisibility(GONE);
        }else{
            mTagView.setVisibility(VISIBLE);
            mTagView.setText(tag);
        }
    }
}
