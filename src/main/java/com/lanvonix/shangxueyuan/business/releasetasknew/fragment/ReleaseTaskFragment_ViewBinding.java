/*
 * Finds the pager, the radio group and three radio buttons in a ReleaseTaskFragment view by id and
 * assigns them to the fragment's fields; unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ReleaseTaskFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a second unbind finds it null and throws IllegalStateException.
     */
    private ReleaseTaskFragment target;

    @UiThread
    public ReleaseTaskFragment_ViewBinding(ReleaseTaskFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ly_commentType, "field 'radioGroup'", RadioGroup.class);
        target.commentType1 = Utils.findRequiredViewAsType(source, R.id.commentType1, "field 'commentType1'", RadioButton.class);
        target.commentType2 = Utils.findRequiredViewAsType(source, R.id.commentType2, "field 'commentType2'", RadioButton.class);
        target.commentType3 = Utils.findRequiredViewAsType(source, R.id.commentType3, "field 'commentType3'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ReleaseTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.radioGroup = null;
        target.commentType1 = null;
        target.commentType2 = null;
        target.commentType3 = null;
    }
}
