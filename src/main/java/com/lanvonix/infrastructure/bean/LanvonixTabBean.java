/*
 * Immutable description of one bottom-bar tab: whether it is shown at start, the drawable ids of
 * its normal and selected icons and the string id of its title, all set once in the constructor
 * and then only read.
 */
package com.lanvonix.infrastructure.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One tab of the bottom bar: whether it shows at start, its normal and selected icons and its
 * title.
 */
public class LanvonixTabBean {

    private final boolean defaultShown;
    @DrawableRes
    private final int defaultImageId;
    @DrawableRes
    private final int selectedImageId;
    @StringRes
    private final int textId;

    /**
     * Takes resource ids, not loaded resources; the annotations let lint flag an id of the wrong
     * resource kind at the call site.
     */
    public LanvonixTabBean(boolean defaultShown, @DrawableRes int defaultImageId,
                           @DrawableRes int selectedImageId, @StringRes int textId) {
        this.defaultShown = defaultShown;
        this.defaultImageId = defaultImageId;
        this.selectedImageId = selectedImageId;
        this.textId = textId;
    }

    public boolean isDefaultShown() {
        return defaultShown;
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public int getSelectedImageId() {
        return selectedImageId;
    }

    public int getTextId() {
        return textId;
    }
}
