/*
 * Builds a card with an avatar on the left and a LinearLayout to its right. The LinearLayout holds
 * a name/tag row and two single-line texts. TYPE_ONE lays the three texts in one horizontal row;
 * the other types stack them vertically. UserInfoCardStyle supplies the sizes, margins and colors,
 * and the XML constructor maps an integer attribute to a style-factory key. The children are
 * created once, then filled by the individual setters or by setData with a bean, where empty
 * second or third text hides that view.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardBean;
import com.lanvonix.shangxueyuan.bean.UserInfoCardStyle;
import com.lanvonix.shangxueyuan.util.UserInfoCardStyleFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserInfoCardView extends RelativeLayout {
    private UserInfoAvatarView mAvatarView;
    private UserInfoOneTextView mOneTextView;
    private TextView mTwoTextView;
    private TextView mThreeTextView;

    /**
     * Programmatic path, where the caller gives the type and style directly.
     */
    public UserInfoCardView(Context context, @CardType int type, UserInfoCardStyle style) {
        super(context);
        initView(type, style);
    }

    public UserInfoCardView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so XML inflation reads its type and style from
        // attributes.
        this(context, attrs, 0);
    }

    public UserInfoCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.UserInfoCardView);
        // Index 1 of the styleable array is read as the card type and defaults to TYPE_THREE.
        // Index 0 is read as the style code.
        @CardType int type = a.getInteger(1,TYPE_THREE);
        int style = a.getInteger(0, 1003);
        // Values are read before recycling, because the TypedArray returns to a pool.
        a.recycle();

        // 1002 maps to "card_one" and 1001 to "user_center". Anything else, including the default
        // 1003, keeps "card_three".
        String styleStr = "card_three";
        switch (style){
            case 1002:
                styleStr = "card_one";
                break;
            case 1001:
                styleStr = "user_center";
                break;
            default:
                break;
        }
        initView(type, UserInfoCardStyleFactory.newInstance(styleStr));
    }

    private void initView(@CardType int type, UserInfoCardStyle style){
        mAvatarView = new UserInfoAvatarView(getContext());
        // A generated id lets the text column's RIGHT_OF rule point at the avatar.
        mAvatarView.setId(generateViewId());
        // The avatar is square, sized from the style in dp for both sides.
        LayoutParams layoutParams = new LayoutParams(YXScreenUtil.dpToPxInt(getContext(),style.getAvatarSize()),YXScreenUtil.dpToPxInt(getContext(),style.getAvatarSize()));
        if(style.isContentCenterVertical()){
            // -1 is RelativeLayout.TRUE for a rule that takes no anchor.
            layoutParams.addRule(CENTER_VERTICAL,-1);
        }
        mAvatarView.setLayoutParams(layoutParams);
        addView(mAvatarView);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(generateViewId());
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RIGHT_OF,mAvatarView.getId());
        if(style.isContentCenterVertical()){
            linearLayoutParams.addRule(CENTER_VERTICAL,-1);
        }
        linearLayoutParams.setMarginStart(YXScreenUtil.dpToPxInt(getContext(),style.getAvatarAndTextSpace()));
        linearLayout.setLayoutParams(linearLayoutParams);
        // TYPE_ONE puts name, second and third text side by side; TYPE_TWO and TYPE_THREE stack
        // them.
        if(type == TYPE_ONE){
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }else{
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        }
        addView(linearLayout);

        mOneTextView = new UserInfoOneTextView(getContext(), style);
        // The name row gets a fixed height and a top margin from the style, in either orientation.
        LinearLayout.LayoutParams oneTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,YXScreenUtil.dpToPxInt(getContext(),style.getOneTextHeight()));
        oneTextParams.topMargin = YXScreenUtil.dpToPxInt(getContext(),style.getOneTopMargin());
        oneTextParams.gravity = Gravity.CENTER_VERTICAL;
        mOneTextView.setLayoutParams(oneTextParams);
        linearLayout.addView(mOneTextView);

        mTwoTextView = new TextView(getContext());
        LinearLayout.LayoutParams twoTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,YXScreenUtil.dpToPxInt(getContext(),style.getOtherTextHeight()));
        twoTextParams.gravity = Gravity.CENTER_VERTICAL;
        // The 6dp start gap only separates items in the horizontal row; stacked items stay flush
        // left.
        if(type == TYPE_ONE){
            twoTextParams.setMarginStart(YXScreenUtil.dpToPxInt(getContext(),6));
        }else{
            twoTextParams.setMarginStart(0);
        }
        // The style's top margin applies in both orientations.
        twoTextParams.topMargin = YXScreenUtil.dpToPxInt(getContext(),style.getTwoTopMargin());
        mTwoTextView.setLayoutParams(twoTextParams);
        mTwoTextView.setMaxLines(1);
        mTwoTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTwoTextView.setTextSize(style.getOtherTextSize());
        mTwoTextView.setTextColor(ContextCompat.getColor(getContext(),style.getOtherTextColor()));
        linearLayout.addView(mTwoTextView);

        // The third text has no margins, unlike the second.
        mThreeTextView = new TextView(getContext());
        LinearLayout.LayoutParams threeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,YXScreenUtil.dpToPxInt(getContext(),style.getOtherTextHeight()));
        threeTextParams.gravity = Gravity.CENTER_VERTICAL;
        mThreeTextView.setLayoutParams(threeTextParams);
        mThreeTextView.setMaxLines(1);
        mThreeTextView.setEllipsize(TextUtils.TruncateAt.END);
        mThreeTextView.setTextSize(style.getOtherTextSize());
        mThreeTextView.setTextColor(ContextCompat.getColor(getContext(),style.getOtherTextColor()));
        linearLayout.addView(mThreeTextView);
    }

    /**
     * memberTypeName becomes the avatar's bottom label, which is hidden when empty.
     */
    public void setAvatarData(@UserInfoAvatarView.AvatarType int avatarType, String avatarUrl, String memberTypeName){
        if(mAvatarView == null){
            return;
        }
        mAvatarView.setData(avatarType, avatarUrl, memberTypeName);
    }

    public void setOneTextData(CharSequence name, String tag){
        if(mOneTextView == null){
            return;
        }
        mOneTextView.setData(name, tag);
    }

    public void setTwoTextData(String content){
        if(mTwoTextView == null){
            return;
        }

        // Empty content hides the view, so a vertical stack closes the gap it would leave.
        if(TextUtils.isEmpty(content)){
            mTwoTextView.setVisibility(GONE);
        }else{
            mTwoTextView.setVisibility(VISIBLE);
            mTwoTextView.setText(content);
        }

    }

    public void setThreeTextData(String content){
        if(mThreeTextView == null){
            return;
        }

        if(TextUtils.isEmpty(content)){
            mThreeTextView.setVisibility(GONE);
        }else{
            mThreeTextView.setVisibility(VISIBLE);
            mThreeTextView.setText(content);
        }

    }

    public void setInfoClickListener(OnClickListener clickListener){
        // A null listener only marks each child non-clickable and does not detach a listener set
        // earlier. Setting a listener again makes a child clickable once more.
        if(clickListener == null){
            if (mAvatarView != null) {
                mAvatarView.setClickable(false);
            }
            if(mOneTextView != null){
                mOneTextView.setClickable(false);
            }
            if(mTwoTextView != null){
                mTwoTextView.setClickable(false);
            }
            if(mThreeTextView != null){
                mThreeTextView.setClickable(false);
            }
        }else{
            // The same listener goes on each child instead of the card, so the View it receives is
            // whichever child was tapped.
            if (mAvatarView != null) {
                mAvatarView.setOnClickListener(clickListener);
            }
            if(mOneTextView != null){
                mOneTextView.setOnClickListener(clickListener);
            }
            if(mTwoTextView != null){
                mTwoTextView.setOnClickListener(clickListener);
            }
            if(mThreeTextView != null){
                mThreeTextView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * A null bean changes nothing. Otherwise every part is refreshed, including clickability from
     * the bean's listener.
     */
    public void setData(UserInfoCardBean infoCardBean){
        if(infoCardBean == null){
            return;
        }
        setAvatarData(infoCardBean.getAvatarType(), infoCardBean.getAvatarUrl(), infoCardBean.getMemberTypeName());
        setOneTextData(infoCardBean.getOneTextContent(), infoCardBean.getOneTagContent());
        setTwoTextData(infoCardBean.getTwoTextContent());
        setThreeTextData(infoCardBean.getThreeTextContent());
        setInfoClickListener(infoCardBean.getInfoClickListener());
    }

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ONE,TYPE_TWO,TYPE_THREE})
    public @interface CardType{}
}
