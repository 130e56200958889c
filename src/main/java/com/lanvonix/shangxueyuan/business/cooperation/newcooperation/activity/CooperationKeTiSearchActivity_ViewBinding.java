/*
 * Binds the search screen's text box to mSearchBox and the cancel view to clickCancel through a
 * debouncing listener, and unbind undoes both exactly once.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CooperationKeTiSearchActivity_ViewBinding implements Unbinder {
    private CooperationKeTiSearchActivity target;

    private View view2131296566;

    @UiThread
    public CooperationKeTiSearchActivity_ViewBinding(CooperationKeTiSearchActivity target) {
        // The decor view is the lookup root, so this needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CooperationKeTiSearchActivity_ViewBinding(final CooperationKeTiSearchActivity target, View source) {
        this.target = target;

        View view;
        // The box is only stored here; its editor-action listener is set in the activity's
        // onCreate after binding.
        target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'mSearchBox'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationKeTiSearchActivity target = this.target;
        // Calling unbind again throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchBox = null;

        view2131296566.setOnClickListener(null);
        view2131296566 = null;
    }
}
