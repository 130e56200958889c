package com.lanvonix.shangxueyuan.business.home.bean;

import android.view.View;

import com.lanvonix.shangxueyuan.bean.YXItemCardData;

/**
 * One activity card: cover, title, time range and state, with the size the grid gives it.
 */
public class ActCardBean extends YXItemCardData {
    private int itemWidth;
    private int imageSize;
    private String time;
    private String state;
    private View.OnClickListener contentListener;

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Height of the cover in pixels.
     */
    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Click on the card body (as opposed to the whole item).
     */
    public View.OnClickListener getContentListener() {
        return contentListener;
    }

    public void setContentListener(View.OnClickListener contentListener) {
        this.contentListener = contentListener;
    }
}
