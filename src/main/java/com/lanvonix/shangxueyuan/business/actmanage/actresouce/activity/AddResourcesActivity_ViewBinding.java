/*
 * Connects each annotated view field of AddResourcesActivity to the view with its id, and clears
 * those fields again on unbind. The single-argument constructor uses the window's decor view as
 * the root to search. Every lookup is required, so a missing id or a view of the wrong class fails
 * while binding. Binding happens in the activity's onCreate before any field is read.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.lanvonix.shangxueyuan.R;

public class AddResourcesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AddResourcesActivity target;

    @UiThread
    public AddResourcesActivity_ViewBinding(AddResourcesActivity target) {
        // Searches the whole window, so the content view must already be set when this runs, as
        // ButterKnife.bind is called after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddResourcesActivity_ViewBinding(AddResourcesActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the id is missing or the view is
        // not the expected class.
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBackView'", TextView.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        target.mActivityTitle = Utils.findRequiredViewAsType(source, R.id.actvity_title, "field 'mActivityTitle'", TextView.class);
        target.mTvStepName = Utils.findRequiredViewAsType(source, R.id.step_name, "field 'mTvStepName'", TextView.class);
        target.mTvStepDiscription = Utils.findRequiredViewAsType(source, R.id.step_discription, "field 'mTvStepDiscription'", TextView.class);
        target.sbtn_download = Utils.findRequiredViewAsType(source, R.id.sbtn_download, "field 'sbtn_download'", SwitchButton.class);
        target.sBtn_check_comment = Utils.findRequiredViewAsType(source, R.id.sBtn_check_comment, "field 'sBtn_check_comment'", SwitchButton.class);
        target.sbtn_check = Utils.findRequiredViewAsType(source, R.id.sbtn_check, "field 'sbtn_check'", SwitchButton.class);
        target.tv_file_type = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tv_file_type'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ll_file_type = Utils.findRequiredViewAsType(source, R.id.ll_file_type, "field 'll_file_type'", LinearLayout.class);
        target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        target.rv_material = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rv_material'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddResourcesActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackView = null;
        target.mSubmitBtn = null;
        target.mActivityTitle = null;
        target.mTvStepName = null;
        target.mTvStepDiscription = null;
        target.sbtn_download = null;
        target.sBtn_check_comment = null;
        target.sbtn_check = null;
        target.tv_file_type = null;
        target.scrollView = null;
        target.ll_file_type = null;
        target.ll_add = null;
        target.rv_material = null;
    }
}
