/*
 * Connects the five view fields of ScanCodeActivity to layout views by id, and clears them again
 * on unbind.
 */
package com.lanvonix.shangxueyuan.component.scan_code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    private ScanCodeActivity target;

    public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
        // Searches from the window's decor view, so the views must belong to the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.rl_switch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", RelativeLayout.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        target.tv_turn = Utils.findRequiredViewAsType(source, R.id.tv_turn, "field 'tv_turn'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanCodeActivity target = this.target;
        // unbind works once; it nulls target first, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_right = null;
        target.rl_switch = null;
        target.iv_switch = null;
        target.tv_turn = null;
    }
}
