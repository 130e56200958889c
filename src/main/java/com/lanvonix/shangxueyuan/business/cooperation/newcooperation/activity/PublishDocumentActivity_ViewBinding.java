/*
 * Binds twenty views of the document publishing layout to same-named fields of
 * PublishDocumentActivity, and unbind clears them again. The binding only looks views up and
 * attaches no click listeners, so the activity itself has to wire any taps. The fields must stay
 * visible to this package, because they are assigned directly here.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class PublishDocumentActivity_ViewBinding implements Unbinder {
    private PublishDocumentActivity target;

    @UiThread
    public PublishDocumentActivity_ViewBinding(PublishDocumentActivity target) {
        // Uses the window's decor view as the lookup root, so binding has to come after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishDocumentActivity_ViewBinding(PublishDocumentActivity target, View source) {
        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // given class. A layout change to any of these ids or types therefore fails at bind time
        // rather than showing up later as a null field.
        this.target = target;

        // The bound views include layout containers, a scroll view, an edit text, a recycler view
        // and several text views. The recycler view shows nothing until the activity gives it an
        // adapter and a layout manager.
        target.lL_activity = Utils.findRequiredViewAsType(source, R.id.lL_activity, "field 'lL_activity'", LinearLayout.class);
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.lL_scroll = Utils.findRequiredViewAsType(source, R.id.lL_scroll, "field 'lL_scroll'", LinearLayout.class);
        target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
        target.lL_rich_mode = Utils.findRequiredViewAsType(source, R.id.lL_rich_mode, "field 'lL_rich_mode'", LinearLayout.class);
        target.lL_attachment = Utils.findRequiredViewAsType(source, R.id.lL_attachment, "field 'lL_attachment'", LinearLayout.class);
        target.lL_add_file = Utils.findRequiredViewAsType(source, R.id.lL_add_file, "field 'lL_add_file'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.lL_type = Utils.findRequiredViewAsType(source, R.id.lL_type, "field 'lL_type'", LinearLayout.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.lL_time = Utils.findRequiredViewAsType(source, R.id.lL_time, "field 'lL_time'", LinearLayout.class);
        target.ll_active_start = Utils.findRequiredViewAsType(source, R.id.ll_active_start, "field 'll_active_start'", LinearLayout.class);
        target.tv_active_start_date = Utils.findRequiredViewAsType(source, R.id.tv_active_start_date, "field 'tv_active_start_date'", TextView.class);
        target.ll_active_end = Utils.findRequiredViewAsType(source, R.id.ll_active_end, "field 'll_active_end'", LinearLayout.class);
        target.tv_active_end_hint = Utils.findRequiredViewAsType(source, R.id.tv_active_end_hint, "field 'tv_active_end_hint'", TextView.class);
        target.tv_active_end_date = Utils.findRequiredViewAsType(source, R.id.tv_active_end_date, "field 'tv_active_end_date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishDocumentActivity target = this.target;
        // A second unbind throws; the target reference is cleared before the fields, so a later
        // call cannot reach the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the view references the activity holds, and code that reads
        // these fields after unbind sees null.
        target.lL_activity = null;
        target.rl_nav = null;
        target.tv_cancel = null;
        target.tv_head = null;
        target.tv_ok = null;
        target.scrollView = null;
        target.lL_scroll = null;
        target.edt_title = null;
        target.lL_rich_mode = null;
        target.lL_attachment = null;
        target.lL_add_file = null;
        target.recycler = null;
        target.lL_type = null;
        target.tv_type = null;
        target.lL_time = null;
        target.ll_active_start = null;
        target.tv_active_start_date = null;
        target.ll_active_end = null;
        target.tv_active_end_hint = null;
        target.tv_active_end_date = null;
    }
}
