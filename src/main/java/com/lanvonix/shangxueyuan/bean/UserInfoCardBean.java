/*
 * Read-only data for one user info card: a member type label, avatar type and URL, three lines of
 * text, a tag and a click handler. Every value is set once through the package-private constructor
 * and read back through getters only.
 */
package com.lanvonix.shangxueyuan.bean;

import android.view.View;

public class UserInfoCardBean {
    private String memberTypeName;
    /**
     * A plain int whose values are set by the code that builds the card.
     */
    private int avatarType;
    private String avatarUrl;
    /**
     * A CharSequence, unlike the other texts, so this line can carry styled text such as spans.
     */
    private CharSequence oneTextContent;
    private String oneTagContent;
    private String twoTextContent;
    private String threeTextContent;
    /**
     * Stored as given and may be null. Callers should check before attaching it to a view.
     */
    private View.OnClickListener infoClickListener;

    /**
     * Package-private, so only code in com.lanvonix.shangxueyuan.bean can create cards. Arguments
     * are stored as given, nulls included.
     */
    UserInfoCardBean(
            String memberTypeName,
            int avatarType,
            String avatarUrl,
            CharSequence oneTextContent,
            String oneTagContent,
            String twoTextContent,
            String threeTextContent,
            View.OnClickListener infoClickListener
    ) {
        this.memberTypeName = memberTypeName;
        this.avatarType = avatarType;
        this.avatarUrl = avatarUrl;
        this.oneTextContent = oneTextContent;
        this.oneTagContent = oneTagContent;
        this.twoTextContent = twoTextContent;
        this.threeTextContent = threeTextContent;
        this.infoClickListener = infoClickListener;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public CharSequence getOneTextContent() {
        return oneTextContent;
    }

    public String getOneTagContent() {
        return oneTagContent;
    }

    public String getTwoTextContent() {
        return twoTextContent;
    }

    public String getThreeTextContent() {
        return threeTextContent;
    }

    public View.OnClickListener getInfoClickListener() {
        return infoClickListener;
    }
}
