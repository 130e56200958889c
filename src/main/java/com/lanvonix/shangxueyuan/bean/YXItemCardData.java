/*
 * Holds what one tile needs on top of the style fields it inherits from YXItemCardStyle, through
 * plain getters and setters.
 */
package com.lanvonix.shangxueyuan.bean;

import android.view.View;

/**
 * One tile of a card: image (resource or URL), text, optional count, click listener and the view
 * id the tile gets (-1 for none).
 */
public class YXItemCardData extends YXItemCardStyle {
    /**
     * A drawable resource id, 0 when unset; imageUrl is the other way to give the picture.
     */
    private int image;
    private String imageUrl;
    private String text;
    /**
     * A String, so it is shown as given instead of being formatted from a number.
     */
    private String count;
    private int viewId = -1;
    /**
     * Null when the tile has no click handler.
     */
    private View.OnClickListener listener;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
