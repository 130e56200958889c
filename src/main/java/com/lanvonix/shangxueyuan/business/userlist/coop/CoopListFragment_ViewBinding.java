/*
 * Binds CoopListFragment's views on top of the base members binding. The constructor looks up the
 * required search box into the fragment field and routes debounced taps on the submit view to
 * clickSubmit; unbind undoes this once. The target field doubles as the bound flag, so a second
 * unbind throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.userlist.coop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.userlist.base.MembersBaseFragment_ViewBinding;
import com.lanvonix.shangxueyuan.customerviews.SearchBoxView;

public class CoopListFragment_ViewBinding extends MembersBaseFragment_ViewBinding {
    private CoopListFragment target;

    private View submitView;

    public CoopListFragment_ViewBinding(final CoopListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mSearchBoxView = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'mSearchBoxView'", SearchBoxView.class);
        submitView = Utils.findRequiredView(source, R.id.submit, "method 'clickSubmit'");
        this.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        CoopListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchBoxView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;

        // The base bindings are cleared last, after this subclass has dropped its own references.
        super.unbind();
    }
}
