/*
 * Binds the toolbar field of AddClassActivity from its window decor view and fails if that view is
 * absent; unbind clears the field and throws if it is called a second time.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class AddClassActivity_ViewBinding implements Unbinder {
    private AddClassActivity target;

    public AddClassActivity_ViewBinding(AddClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddClassActivity_ViewBinding(AddClassActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
