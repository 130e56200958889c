/*
 * Connects CircleSearchActivity's annotated fields and click handlers to its layout views, and
 * releases them in unbind. The constructor looks up the input, the search frame and the delete
 * button by id and casts each to its field type, throwing if one is missing. It attaches debounced
 * click listeners to the delete and cancel views and keeps both so unbind can detach them.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.SearchFrameView;

public class CircleSearchActivity_ViewBinding implements Unbinder {
    private CircleSearchActivity target;

    private View deleteView;
    private View cancelView;

    @UiThread
    public CircleSearchActivity_ViewBinding(CircleSearchActivity activity) {
        // Views are found under the window decor view, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CircleSearchActivity_ViewBinding(CircleSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mSearchInput'", EditText.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", SearchFrameView.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'clickDeleteSearch'");
        target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageButton.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeleteSearch();
            }
        });
        // The cancel view has no field; it is bound only to call clickCancel.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    /**
     * A second call throws because target is already cleared. After unbind the three view fields
     * are null and the two click listeners are removed.
     */
    @Override
    public void unbind() {
        CircleSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchInput = null;
        target.mSearchContent = null;
        target.mDelete = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
