/*
 * Binds BrandChangeActivity's toolbar and brand list fields to their views, and clears those
 * fields again later. The one-argument constructor searches the activity's decor view. unbind
 * drops the references and can run only once.
 */
package com.lanvonix.shangxueyuan.business.home.brand;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class BrandChangeActivity_ViewBinding implements Unbinder {
    private BrandChangeActivity target;

    @UiThread
    public BrandChangeActivity_ViewBinding(BrandChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandChangeActivity_ViewBinding(BrandChangeActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to have the stated type; the field
        // name is used in the error if either check fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        BrandChangeActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mListView = null;
    }
}
