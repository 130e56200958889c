/*
 * Connects CircleResultActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and casts it to
 * the field type, failing with an exception naming the field if the view is missing. It installs
 * DebouncingOnClickListener instances, which drop rapid repeat clicks, for the cancel, search
 * text, add and delete views. It keeps those four views so unbind can detach their listeners and
 * release every reference.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CircleResultActivity_ViewBinding implements Unbinder {
    private CircleResultActivity target;

    private View cancelView;
    private View searchTextView;
    private View addView;
    private View deleteView;

    @UiThread
    public CircleResultActivity_ViewBinding(CircleResultActivity activity) {
        // Looks up views from the activity's window decor view, so this must run after
        // setContentView.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CircleResultActivity_ViewBinding(CircleResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", ImageButton.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'clickSearchText'");
        target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchText();
            }
        });
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddView' and method 'clickAdd'");
        target.mAddView = Utils.castView(view, R.id.btn_add, "field 'mAddView'", Button.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });
        // The delete view has no field; it is looked up only to attach clickDelete.
        view = Utils.findRequiredView(source, R.id.delete, "method 'clickDelete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    /**
     * Can be called only once: a second call throws because target is already null. After it, the
     * activity's view fields are null and the four views no longer call back into the activity.
     */
    @Override
    public void unbind() {
        CircleResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.mSearchText = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mStatusView = null;
        target.mAddView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        addView.setOnClickListener(null);
        addView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
