/*
 * Connects MyNewFragment to its views: it finds the back and edit views in source and stores the
 * back view in the fragment's field. It also attaches debounced listeners to both views, each
 * forwarding to the fragment's click. unbind undoes this once; it clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class MyNewFragment_ViewBinding implements Unbinder {
    private MyNewFragment target;

    /**
     * Both views are kept only so unbind can detach their listeners.
     */
    private View backView;
    private View editView;

    public MyNewFragment_ViewBinding(final MyNewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and its message names the field
        // and method.
        view = Utils.findRequiredView(source, R.id.activity_iv_back, "field 'activity_iv_back' and method 'click'");
        target.activity_iv_back = Utils.castView(view, R.id.activity_iv_back, "field 'activity_iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_iv_edit, "method 'click'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the teardown makes any later unbind fail the null check above.
        this.target = null;

        target.activity_iv_back = null;

        backView.setOnClickListener(null);
        backView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
