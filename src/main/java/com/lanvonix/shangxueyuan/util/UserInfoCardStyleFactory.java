/*
 * Produces preset UserInfoCardStyle objects for three card layouts chosen by string keys.
 * newInstance creates a default style and hands it to the matching produce method. That method
 * fills in sizes, spacings and color and drawable resource IDs through setters.
 */
package com.lanvonix.shangxueyuan.util;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.UserInfoCardStyle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserInfoCardStyleFactory {

    public static final String TYPE_USER_CENTER = "user_center";
    public static final String TYPE_CARD_ONE = "card_one";
    public static final String TYPE_CARD_THREE = "card_three";

    /**
     * Source retention means only lint checks this; at runtime any string is accepted.
     */
    @StringDef({TYPE_USER_CENTER, TYPE_CARD_ONE, TYPE_CARD_THREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardStyle {
    }

    public static UserInfoCardStyle newInstance(@CardStyle String style) {
        UserInfoCardStyle cardStyle = new UserInfoCardStyle();
        // A null or empty key returns the style with its defaults untouched.
        if (TextUtils.isEmpty(style)) {
            return cardStyle;
        }
        // A key not listed matches no case, so it also gets the defaults.
        switch (style) {
            case TYPE_USER_CENTER:
                produceUserCenter(cardStyle);
                break;
            case TYPE_CARD_ONE:
                produceCardOne(cardStyle);
                break;
            case TYPE_CARD_THREE:
                produceCardThree(cardStyle);
                break;
        }
        return cardStyle;
    }

    /**
     * The only preset that sets vertical centering, a bold first line, a tag background and top
     * margins; the other two leave those fields at UserInfoCardStyle's defaults.
     */
    private static void produceUserCenter(UserInfoCardStyle style) {
        style.setContentCenterVertical(false);
        style.setAvatarSize(52);
        style.setAvatarAndTextSpace(18);
        style.setOneTextHeight(22);
        style.setOneTextSize(16);
        // Colors are passed as resource IDs, not color values, so whatever applies the style must
        // resolve them.
        style.setOneTextColor(android.R.color.white);
        style.setOneTextBold(true);
        style.setOneTagSize(12);
        style.setOneTagColor(android.R.color.white);
        style.setOneTagBg(R.drawable.shape_rectangle_10dp_247fb7);
        style.setOneTopMargin(1);
        style.setTwoTopMargin(13);
        style.setOtherTextHeight(24);
        style.setOtherTextSize(14);
        style.setOtherTextColor(android.R.color.white);
    }

    /**
     * Card one and card three share first-line, tag and color settings. They differ only in avatar
     * size, avatar spacing, and the other text's height and size.
     */
    private static void produceCardOne(UserInfoCardStyle style) {
        style.setAvatarSize(20);
        style.setAvatarAndTextSpace(6);
        style.setOneTextHeight(20);
        style.setOneTextSize(14);
        style.setOneTextColor(R.color.color_111a38);
        style.setOneTagSize(14);
        style.setOneTagColor(R.color.color_5293f5);
        style.setOtherTextHeight(20);
        style.setOtherTextSize(14);
        style.setOtherTextColor(R.color.color_999fa7);
    }

    private static void produceCardThree(UserInfoCardStyle style) {
        style.setAvatarSize(48);
        style.setAvatarAndTextSpace(10);
        style.setOneTextHeight(20);
        style.setOneTextSize(14);
        style.setOneTextColor(R.color.color_111a38);
        style.setOneTagSize(14);
        style.setOneTagColor(R.color.color_5293f5);
        style.setOtherTextHeight(17);
        style.setOtherTextSize(12);
        style.setOtherTextColor(R.color.color_999fa7);
    }
}
