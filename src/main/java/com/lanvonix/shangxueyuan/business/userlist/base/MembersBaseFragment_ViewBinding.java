/*
 * Fills the fragment's view fields by looking up each id in the inflated root view, and clears
 * them again on unbind. Each instance is tied to one fragment, and unbind may run only once.
 */
package com.lanvonix.shangxueyuan.business.userlist.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.SearchRecyclerView;

public class MembersBaseFragment_ViewBinding implements Unbinder {
    private MembersBaseFragment target;

    @UiThread
    public MembersBaseFragment_ViewBinding(MembersBaseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or, for typed lookups, if
        // the view has a different type; the message names the field.
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Plain View lookups need no type check because these fields are declared as View.
        target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", SearchRecyclerView.class);
        target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
        target.mBottomContent = Utils.findRequiredViewAsType(source, R.id.bottom_content, "field 'mBottomContent'", LinearLayout.class);
        target.mSelectStatus = Utils.findRequiredViewAsType(source, R.id.select_status, "field 'mSelectStatus'", Button.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    }

    /**
     * Subclasses that override unbind must call this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        MembersBaseFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views, so they are not held
        // after unbinding.
        target.mTitleContent = null;
        target.mToolbar = null;
        target.mTitle = null;
        target.mTopLine = null;
        target.mListView = null;
        target.mBottomLine = null;
        target.mBottomContent = null;
        target.mSelectStatus = null;
        target.mSubmit = null;
    }
}
