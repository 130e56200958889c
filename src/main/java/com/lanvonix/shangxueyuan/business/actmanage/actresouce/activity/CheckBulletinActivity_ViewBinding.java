/*
 * Looks up eight views of CheckBulletinActivity by id, casting seven of them to their widget
 * types, and stores them in the activity's package-visible fields; unbind sets every one of those
 * fields back to null and detaches the binding from the activity.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CheckBulletinActivity_ViewBinding implements Unbinder {
    private CheckBulletinActivity target;

    public CheckBulletinActivity_ViewBinding(CheckBulletinActivity target) {
        // With no explicit root, each id has to resolve within the window's decor view, since the
        // required lookups fail on a missing view.
        this(target, target.getWindow().getDecorView());
    }

    public CheckBulletinActivity_ViewBinding(CheckBulletinActivity target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.mTvEditHint = Utils.findRequiredViewAsType(source, R.id.tv_edit_hint, "field 'mTvEditHint'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.mStepName = Utils.findRequiredViewAsType(source, R.id.step_name, "field 'mStepName'",
                TextView.class);
        // mStepLine is kept as a plain View, so no cast is applied.
        target.mStepLine = Utils.findRequiredView(source, R.id.step_line, "field 'mStepLine'");
        target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
        target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckBulletinActivity target = this.target;
        // Unbinding twice throws rather than clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.mTvEditHint = null;
        target.tv_from = null;
        target.iv_share = null;
        target.mStepName = null;
        target.mStepLine = null;
        target.fl_webview = null;
        target.tv_middle = null;
    }
}
