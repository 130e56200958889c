/*
 * Connects MainActivity to its layout. The constructor finds the drawer, two plain views and eight
 * drawer-menu items in the root view, and sends each item's clicks to MainActivity.click through a
 * debouncing listener. The one-argument constructor uses the activity window's decor view as the
 * root. unbind reverses every assignment and listener, and it may run only once.
 */
package com.lanvonix.shangxueyuan.business.homepage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks for null to detect a repeated call.
     */
    private MainActivity target;

    /**
     * Item views are kept only so unbind can remove their click listeners.
     */
    private View rlUserInfoView;
    private View rlSettingView;
    private View userMyUseDictionaryView;
    private View userMyQuestionView;
    private View userAccountView;
    private View userAboutView;
    private View userFeedbackView;
    private View rlMyMaterialLibraryView;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is not under source, and the quoted text names the
        // field or method in the error message.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mView = Utils.findRequiredView(source, R.id.v_view, "field 'mView'");
        target.mTvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
        View view;
        view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'click'");
        rlUserInfoView = view;
        // The debouncing listener ignores a click that comes too soon after another, so a quick
        // double tap runs click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'click'");
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_my_use_dictionary, "method 'click'");
        userMyUseDictionaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_my_question, "method 'click'");
        userMyQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_account, "method 'click'");
        userAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_about, "method 'click'");
        userAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_feedback, "method 'click'");
        userFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // Last of the eight items; each gets its own listener, and all of them route to the same
        // click method, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.rl_my_material_library, "method 'click'");
        rlMyMaterialLibraryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of clearing already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it keeps no references to views after unbinding.
        target.mDrawerLayout = null;
        target.mView = null;
        target.mTvMore = null;

        // Clearing each listener drops the reference from the view back to the activity before the
        // stored view is released.
        rlUserInfoView.setOnClickListener(null);
        rlUserInfoView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        userMyUseDictionaryView.setOnClickListener(null);
        userMyUseDictionaryView = null;
        userMyQuestionView.setOnClickListener(null);
        userMyQuestionView = null;
        userAccountView.setOnClickListener(null);
        userAccountView = null;
        userAboutView.setOnClickListener(null);
        userAboutView = null;
        userFeedbackView.setOnClickListener(null);
        userFeedbackView = null;
        rlMyMaterialLibraryView.setOnClickListener(null);
        rlMyMaterialLibraryView = null;
    }
}
