/*
 * Holds a group card's title, its list of items of type T, and the text, dash flag and click
 * action of its "more" entry. It inherits title height and size from YXGroupCardStyle.
 */
package com.lanvonix.shangxueyuan.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class YXGroupCardData<T> extends YXGroupCardStyle {
    private String title;

    /**
     * Starts as an empty list, so addItem works without a prior setItems.
     */
    private List<T> items = new ArrayList<>();

    public void addItem(T t) {
        items.add(t);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 更多的文字内容 */
    private String moreText;

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    /** 更多虚线是否显示 */
    private boolean moreDashShown;

    public boolean isMoreDashShown() {
        return moreDashShown;
    }

    public void setMoreDashShown(boolean moreDashShown) {
        this.moreDashShown = moreDashShown;
    }

    /** 更多点击回调 */
    private View.OnClickListener moreListener;

    public View.OnClickListener getMoreListener() {
        return moreListener;
    }

    public void setMoreListener(View.OnClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the list. Later addItem calls append to the list passed in, and passing null makes
     * addItem throw NullPointerException.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
