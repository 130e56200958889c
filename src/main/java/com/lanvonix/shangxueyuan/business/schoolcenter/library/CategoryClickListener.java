/*
 * Forwards a click to the owning fragment's handleCategoryClick, together with the popup, both
 * flags, the request and the value that were captured when the listener was built. It holds no
 * logic of its own, so the fragment decides what the click does.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;

public final class CategoryClickListener implements View.OnClickListener {
    public final SchoolLibFragment fragment;
    public final boolean firstFlag;
    public final PopupWindow popupWindow;
    public final boolean secondFlag;
    public final AssetPageRequest assetPageRequest;
    public final String value;

    public CategoryClickListener(SchoolLibFragment schoolLibFragment, boolean firstFlag, PopupWindow popupWindow, boolean secondFlag, AssetPageRequest assetPageRequest, String value) {
        this.fragment = schoolLibFragment;
        this.firstFlag = firstFlag;
        this.popupWindow = popupWindow;
        this.secondFlag = secondFlag;
        this.assetPageRequest = assetPageRequest;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the captured values, in the parameter order that
        // handleCategoryClick declares.
        this.fragment.handleCategoryClick(this.firstFlag, this.popupWindow, this.secondFlag, this.assetPageRequest, this.value, view);
    }
}
