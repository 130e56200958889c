/*
 * Ties the icon, title and badge views of one bottom-bar tab to its LanvonixTabBean and tracks
 * whether the tab is selected; views and data are fixed at construction, and only the selected
 * flag changes later.
 */
package com.lanvonix.infrastructure.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one tab of the bottom bar with its data and selected state.
 */
public class LanvonixTabItem {

    private final ImageView imageView;
    private final TextView textView;
    private final View redDot;
    /**
     * The only mutable state; it starts at the value given to the constructor.
     */
    private boolean selected;
    private final LanvonixTabBean data;

    public LanvonixTabItem(ImageView imageView, TextView textView, View redDot, boolean selected,
                           LanvonixTabBean data) {
        this.imageView = imageView;
        this.textView = textView;
        this.redDot = redDot;
        this.selected = selected;
        this.data = data;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public View getRedDot() {
        return redDot;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only records the flag; nothing here touches the icon, title or red dot, so the caller
     * switches them to match.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public LanvonixTabBean getData() {
        return data;
    }
}
